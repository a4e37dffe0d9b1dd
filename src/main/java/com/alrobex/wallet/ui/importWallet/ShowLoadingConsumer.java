/*
 * Subscribe hook for an RxJava chain that turns on the view's loading indicator as soon as the
 * subscription starts; the disposable it receives is not used.
 */
package com.alrobex.wallet.ui.importWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer<T> implements Consumer<Disposable> {
    final ImportWalletPresenter presenter;

    ShowLoadingConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        presenter.getView().showLoading(true);
    }
}
