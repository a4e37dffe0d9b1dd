/*
 * Single shared RxJava mapping function for gas-estimation errors. It logs the throwable and emits
 * the configured maximum gas limit, converted to BigInteger, so downstream still receives a value.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

import app.storage.AppConstants;
import app.storage.Logger;

final class EstimateGasErrorMapper<T, R> implements io.reactivex.functions.Function<Throwable, BigInteger> {
   public static final EstimateGasErrorMapper INSTANCE = new EstimateGasErrorMapper();

   // Falls back to the default gas limit when the estimate fails.
   @Override
   @NotNull
   public final BigInteger apply(@NotNull Throwable error) {
      Logger.Logger.log("estimateGas error: ", error);
      return AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
   }
}
