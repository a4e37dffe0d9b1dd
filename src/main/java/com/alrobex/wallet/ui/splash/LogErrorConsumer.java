/*
 * Error consumer that writes each throwable's localized message to the error log under the splash
 * presenter's wrapped-token tag, and does nothing else with the error.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.storage.Logger;

final class LogErrorConsumer implements Consumer<Throwable> {
   public static final LogErrorConsumer instance = new LogErrorConsumer();

   LogErrorConsumer() {
   }

   @Override
   public final void accept(Throwable error) {
      Logger.Companion logger = Logger.Companion;
      Intrinsics.checkExpressionValueIsNotNull(error, "it");
      logger.logError("SplashPresenter > getAllWrappedTokens: " + error.getLocalizedMessage());
   }
}
