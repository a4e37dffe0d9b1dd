/*
 * Receives the disposable of a new subscription and switches the transaction view into its loading
 * state; the disposable itself is not used.
 */
package com.alrobex.wallet.ui.transactionView;

final class LoadingStartConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final TransactionPresenter presenter;

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        presenter.getView().setLoading(true);
    }

    LoadingStartConsumer(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
