/*
 * Logs the localized message of a wallet-creation failure and forwards the error to the view.
 * Saving and token registration are then never reached.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class WalletCreateErrorConsumer<T> implements Consumer<Throwable> {
   final CreateWalletPresenterImpl presenter;

   @Override
   public final void accept(Throwable error) {
      Logger.AppLogger logger = Logger.logger;
      logger.log("create wallet Error: " + error.getLocalizedMessage());
      this.presenter.getView().onError(error);
   }

   WalletCreateErrorConsumer(CreateWalletPresenterImpl presenter) {
      this.presenter = presenter;
   }
}
