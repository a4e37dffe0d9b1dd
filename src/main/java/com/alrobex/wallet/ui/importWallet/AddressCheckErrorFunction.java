/*
 * Turns a failed address check into a normal result in an RxJava chain, so the stream goes on with
 * an empty JSON object after the view has shown the wallet name.
 */
package com.alrobex.wallet.ui.importWallet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import app.wallet.secret.AccountQuery;
import io.reactivex.functions.Function;

final class AddressCheckErrorFunction<T, R> implements Function<Throwable, JsonElement> {
    final ImportWalletPresenter presenter;
    final String address;

    AddressCheckErrorFunction(ImportWalletPresenter importWalletPresenter, String str) {
        this.presenter = importWalletPresenter;
        this.address = str;
    }

    @Override
    public final JsonElement apply(@NotNull Throwable th) {
        // As on success, the flag is true only when more than one stored wallet exists, and the
        // throwable's content is not used.
        presenter.getView().showWalletName(address, new AccountQuery().getAllWallet(false).size() > 1);
        return new JsonObject();
    }
}
