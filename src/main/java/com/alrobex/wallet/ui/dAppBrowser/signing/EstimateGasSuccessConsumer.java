/*
 * Success consumer for gas estimation: logs the estimated value and then passes it unchanged to
 * the fragment through onGasEstimatedOf.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigInteger;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class EstimateGasSuccessConsumer<T> implements Consumer<BigInteger> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public final void accept(BigInteger it) {
      Logger.Logger.info("estimateGas success: " + it);

      SignTRC20TransactionFragment target = this.fragment;
      SignTRC20TransactionFragment.onGasEstimatedOf(target, it);
   }

   EstimateGasSuccessConsumer(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
