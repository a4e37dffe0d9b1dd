/*
 * Turns any error into a fee of zero, so a fee stream emits 0 instead of failing. It is stateless
 * and shared through one static instance.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.functions.Function;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

final class ErrorToZeroFeeMapper<T, R> implements Function<Throwable, BigDecimal> {
  @Override
  public final BigDecimal apply(@NotNull Throwable it) {
    return BigDecimal.ZERO;
  }

  public static final ErrorToZeroFeeMapper instance = new ErrorToZeroFeeMapper();
}
