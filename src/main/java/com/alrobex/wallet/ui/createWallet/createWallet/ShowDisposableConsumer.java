/*
 * Passes a subscription of the push-token registration to the view when that request is
 * subscribed, the same way DisposableConsumer does.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowDisposableConsumer<T> implements Consumer<Disposable> {
   final CreateWalletPresenterImpl presenter;

   ShowDisposableConsumer(CreateWalletPresenterImpl createWalletPresenterImpl) {
      this.presenter = createWalletPresenterImpl;
   }

   @Override
   public final void accept(Disposable disposable) {
      WalletCreationView walletCreationView = this.presenter.getView();
      walletCreationView.addDisposable(disposable);
   }
}
