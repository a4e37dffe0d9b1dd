/*
 * Subscribe hook that shows the view's loading indicator when an RxJava subscription begins,
 * behaving like ShowLoadingConsumer and leaving the disposable unused.
 */
package com.alrobex.wallet.ui.importWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowProgressConsumer<T> implements Consumer<Disposable> {
    final ImportWalletPresenter presenter;

    ShowProgressConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        presenter.getView().showLoading(true);
    }
}
