/*
 * Subscribe hook with the same effect as WalletSavedConsumer: when subscription starts, it passes
 * the disposable to the presenter's view through showImportResult.
 */
package com.alrobex.wallet.ui.importWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class WalletSavedNotifier<T> implements Consumer<Disposable> {
    final ImportWalletPresenter presenter;

    WalletSavedNotifier(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        ImportWalletView view = presenter.getView();
        view.showImportResult(disposable);
    }
}
