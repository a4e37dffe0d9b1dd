/*
 * Passes the push-token registration's subscription to the view when that request is subscribed,
 * so the view holds it alongside the creation subscription.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class DisposableConsumer<T> implements Consumer<Disposable> {
   final CreateWalletPresenterImpl presenter;

   DisposableConsumer(CreateWalletPresenterImpl createWalletPresenterImpl) {
      this.presenter = createWalletPresenterImpl;
   }

   @Override
   public final void accept(Disposable disposable) {
      WalletCreationView walletCreationView = this.presenter.getView();
      walletCreationView.addDisposable(disposable);
   }
}
