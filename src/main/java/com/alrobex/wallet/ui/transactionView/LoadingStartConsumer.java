package com.alrobex.wallet.ui.transactionView;

final class LoadingStartConsumer<T> implements c.c.c.g_2<c.c.b.b_2> {
    final TransactionPresenter presenter;

    @Override
    public final void accept(c.c.b.b_2 disposable) {
        // Turns the loading indicator on when the subscription is received.
        presenter.getView().showLoading(true);
    }

    LoadingStartConsumer(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
