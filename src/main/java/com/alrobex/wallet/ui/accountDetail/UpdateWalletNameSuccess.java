/*
 * Success handler for the wallet-name update stream. It logs the returned JSON, clears the view's
 * processing flag, and then shows the wallet name captured at construction.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.google.gson.JsonElement;

import com.alrobex.wallet.base.repository.BaseView;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class UpdateWalletNameSuccess<T> implements Consumer<JsonElement> {
    final AccountDetailPresenter presenter;
    final String walletName;

    @Override
    public final void accept(JsonElement it) {
        Logger.Logger.debug("AccountDetailPresenter > updateWalletName: " + it);
        WalletDetailView view = this.presenter.getView();
        if (view != null) {
            view.setProcessing(false);
        }
        // The view is fetched again rather than reusing the first lookup, and each step is skipped
        // on its own when no view is attached.
        WalletDetailView view2 = this.presenter.getView();
        if (view2 != null) {
            view2.showAddress(this.walletName);
        }
    }

    UpdateWalletNameSuccess(AccountDetailPresenter presenter, String walletName) {
        this.presenter = presenter;
        this.walletName = walletName;
    }
}
