/*
 * Subscribe hook that passes the subscription's disposable to the view's showImportResult, so the
 * view gets the handle for the running work as soon as it starts.
 */
package com.alrobex.wallet.ui.importWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class WalletSavedConsumer<T> implements Consumer<Disposable> {
    final ImportWalletPresenter presenter;

    WalletSavedConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        ImportWalletView view = presenter.getView();
        view.showImportResult(disposable);
    }
}
