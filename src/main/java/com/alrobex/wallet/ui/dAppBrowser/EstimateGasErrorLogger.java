/*
 * Single shared RxJava consumer that logs a gas-estimation error by its localized message. A
 * throwable without one is logged as estimateGas error: null.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.storage.Logger;

final class EstimateGasErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final EstimateGasErrorLogger INSTANCE = new EstimateGasErrorLogger();

   @Override
   public final void accept(Throwable error) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("estimateGas error: ");
      builder.append(error.getLocalizedMessage());
      logger.log(builder.toString());
   }
}
