/*
 * Subscription-time hook for gas estimation that only logs a start message; it holds no state, so
 * one shared INSTANCE is exposed.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class EstimateGasStartConsumer2<T> implements Consumer<Disposable> {
   public static final EstimateGasStartConsumer2 INSTANCE = new EstimateGasStartConsumer2();

   @Override
   public final void accept(Disposable disposable) {
      Logger.Logger.info("estimateGas start: ");
   }

   EstimateGasStartConsumer2() {
   }
}
