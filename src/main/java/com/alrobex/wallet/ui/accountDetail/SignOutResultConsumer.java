package com.alrobex.wallet.ui.accountDetail;

import com.google.gson.JsonElement;
import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.functions.Consumer;

final class SignOutResultConsumer<T> implements Consumer<JsonElement> {

    final boolean processing;
    final AccountDetailPresenter presenter;

    /**
     * Clears loading, then reports the deletion with the no-wallet-left flag captured at
     * construction. The JSON result itself is never read.
     */
    @Override
    public final void accept(JsonElement it) {
        WalletDetailView baseView = presenter.getView();
        if (baseView != null) {
            baseView.setProcessing(false);
        }

        WalletDetailView detailView = presenter.getView();
        if (detailView != null) {
            detailView.onWalletDeleted(processing);
        }

    }

    SignOutResultConsumer(AccountDetailPresenter presenter, boolean processing) {
        this.presenter = presenter;
        this.processing = processing;
    }
}
