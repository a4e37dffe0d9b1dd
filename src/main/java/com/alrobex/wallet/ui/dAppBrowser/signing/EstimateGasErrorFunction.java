/*
 * Error-to-value mapping for gas estimation. It logs the throwable with its stack, shows its
 * message on the fragment, and returns the app's configured maximum gas limit converted to
 * BigInteger, so a failed estimate yields that maximum.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

import app.storage.AppConstants;
import app.storage.Logger;

final class EstimateGasErrorFunction<T, R> implements Function<Throwable, BigInteger> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public final BigInteger apply(@NotNull Throwable it) {
      Logger.Logger.error("estimateGas error1: ", it);

      SignTRC20TransactionFragment.showErrorOf(this.fragment, it.getLocalizedMessage());
      return AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
   }

   EstimateGasErrorFunction(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
