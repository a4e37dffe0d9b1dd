/*
 * Shared error consumer that only logs the throwable, through its toString, under the other-assets
 * balance tag; the view is not told, so the failure does not appear on screen.
 */
package com.alrobex.wallet.ui.tokenList;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class LogBalanceErrorConsumer implements Consumer<Throwable> {
   public static final LogBalanceErrorConsumer instance = new LogBalanceErrorConsumer();

   LogBalanceErrorConsumer() {
   }

   @Override
   public final void accept(Throwable error) {
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getOtherAssetsBalance 2: ");
      message.append(error);
      logger.log(message.toString());
   }
}
