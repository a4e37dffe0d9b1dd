/*
 * Single shared RxJava consumer run when a gas estimate is subscribed to; it ignores the
 * Disposable and only logs the start.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.storage.Logger;

final class EstimateGasStartLogger<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
   public static final EstimateGasStartLogger INSTANCE = new EstimateGasStartLogger();

   @Override
   public final void accept(io.reactivex.disposables.Disposable disposable) {
      Logger.Logger.log("estimateGas start: ");
   }
}
