/*
 * Turns a native-balance lookup failure into a logged error and a balance of zero. It is stateless
 * and shared through one static instance.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.functions.Function;

import java.math.BigInteger;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

final class TomoBalanceErrorMapper<T, R> implements Function<Throwable, BigInteger> {
  @Override
  public final BigInteger apply(@NotNull Throwable it) {
    Logger.Companion logger = Logger.Companion;
    StringBuilder message = new StringBuilder();
    message.append("AmountInputFragment > getTomoBalance: ");
    message.append(it.getLocalizedMessage());
    logger.error(message.toString());
    // Returning zero keeps the stream alive, so any check downstream sees an empty balance rather
    // than an error.
    return BigInteger.ZERO;
  }

  public static final TomoBalanceErrorMapper instance = new TomoBalanceErrorMapper();
}
