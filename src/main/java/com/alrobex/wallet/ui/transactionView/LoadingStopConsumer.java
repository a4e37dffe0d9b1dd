package com.alrobex.wallet.ui.transactionView;

final class LoadingStopConsumer<T> implements c.c.c.g_2<c.c.b.b_2> {
    final TransactionPresenter presenter;

    @Override
    public final void accept(c.c.b.b_2 disposable) {
        // This also passes true, so it turns loading on as well.
        presenter.getView().showLoading(true);
    }

    LoadingStopConsumer(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
