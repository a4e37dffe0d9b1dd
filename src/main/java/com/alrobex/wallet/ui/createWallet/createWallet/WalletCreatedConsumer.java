/*
 * Receives the newly created wallet on the main thread, logs it and hands it to the presenter's
 * saveWallet through the static bridge. saveWallet stores it and then leads on to push-token
 * registration.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.weldazo.w3jl.entity.W3JLWallet;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class WalletCreatedConsumer<T> implements Consumer<W3JLWallet> {
   final CreateWalletPresenterImpl presenter;

   WalletCreatedConsumer(CreateWalletPresenterImpl createWalletPresenterImpl) {
      this.presenter = createWalletPresenterImpl;
   }

   @Override
   public final void accept(W3JLWallet w3JLWallet) {
      Logger.logger.log("createWallet: wallet created");
      CreateWalletPresenterImpl createWalletPresenterImpl = this.presenter;
      CreateWalletPresenterImpl.onW3JLWalletCreated(createWalletPresenterImpl, w3JLWallet);
   }
}
