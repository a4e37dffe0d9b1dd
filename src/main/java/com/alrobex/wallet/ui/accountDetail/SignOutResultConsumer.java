package com.alrobex.wallet.ui.accountDetail;

import com.google.gson.JsonElement;
import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.functions.Consumer;

final class SignOutResultConsumer<T> implements Consumer<JsonElement> {

    final boolean processing;
    final AccountDetailPresenter presenter;

    /**
     * Clears loading, then applies the processing flag captured at construction. The JSON result
     * itself is never read.
     */
    @Override
    public final void accept(JsonElement it) {
        BaseView baseView = presenter.getView();
        if (baseView != null) {
            baseView.setLoading(false);
        }

        WalletDetailView detailView = presenter.getView();
        if (detailView != null) {
            detailView.setProcessing(processing);
        }

    }

    SignOutResultConsumer(AccountDetailPresenter presenter, boolean processing) {
        this.presenter = presenter;
        this.processing = processing;
    }
}
