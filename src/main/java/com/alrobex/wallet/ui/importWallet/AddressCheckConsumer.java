/*
 * Handles a successful address check in an RxJava chain by hiding the loading indicator and asking
 * the view to show the wallet name for the stored address.
 */
package com.alrobex.wallet.ui.importWallet;

import com.google.gson.JsonElement;

import app.wallet.secret.AccountQuery;
import io.reactivex.functions.Consumer;

final class AddressCheckConsumer<T> implements Consumer<JsonElement> {
    final ImportWalletPresenter presenter;
    final String address;

    AddressCheckConsumer(ImportWalletPresenter importWalletPresenter, String str) {
        this.presenter = importWalletPresenter;
        this.address = str;
    }

    @Override
    public final void accept(JsonElement jsonElement) {
        presenter.getView().showLoading(false);
        // The flag is true only when the stored wallet list has more than one entry, and the
        // response body itself is ignored.
        presenter.getView().showWalletName(address, new AccountQuery().getAllWallet(false).size() > 1);
    }
}
