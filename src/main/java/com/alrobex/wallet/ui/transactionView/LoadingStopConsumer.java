/*
 * Receives a subscription's disposable, ignores it, and sets the transaction view's loading flag
 * to true.
 */
package com.alrobex.wallet.ui.transactionView;

final class LoadingStopConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final TransactionPresenter presenter;

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        presenter.getView().setLoading(true);
    }

    LoadingStopConsumer(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
