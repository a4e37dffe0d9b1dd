/*
 * Turns the loading indicator on when wallet creation is subscribed. The registration callbacks
 * turn it off at the end of the flow.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer<T> implements Consumer<Disposable> {
   final CreateWalletPresenterImpl presenter;

   ShowLoadingConsumer(CreateWalletPresenterImpl createWalletPresenterImpl) {
      this.presenter = createWalletPresenterImpl;
   }

   @Override
   public final void accept(Disposable disposable) {
      this.presenter.getView().showLoading(true);
   }
}
