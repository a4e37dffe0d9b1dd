/*
 * Terminal error consumer for gas estimation: logs the error's localized message and shows the
 * same message on the fragment. Unlike EstimateGasErrorFunction it returns nothing, so no fallback
 * gas limit is supplied.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class EstimateGasErrorConsumer2<T> implements Consumer<Throwable> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public final void accept(Throwable error) {
      Logger.AppLogger logger = Logger.Logger;
      logger.error("estimateGas error2: " + error.getLocalizedMessage());

      SignTRC20TransactionFragment.showErrorOf(this.fragment, error.getLocalizedMessage());
   }

   EstimateGasErrorConsumer2(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
