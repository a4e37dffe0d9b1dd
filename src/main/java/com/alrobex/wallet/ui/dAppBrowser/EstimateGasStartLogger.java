package com.alrobex.wallet.ui.dAppBrowser;

import app.storage.Logger;

/**
 * Logs the start of a gas estimate; the subscribed value itself is not used.
 */
final class EstimateGasStartLogger<T> implements c.c.c.g_2<c.c.b.b_2> {
   public static final EstimateGasStartLogger INSTANCE = new EstimateGasStartLogger();

   @Override
   public final void accept(c.c.b.b_2 disposable) {
      Logger.Logger.log("estimateGas start: ");
   }
}
