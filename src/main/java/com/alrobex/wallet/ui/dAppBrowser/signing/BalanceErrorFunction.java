/*
 * Error mapping for the balance stream: logs the throwable, shows its localized message on the
 * fragment, and returns BigInteger.ZERO as the resulting balance value instead of propagating the
 * error.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

import app.storage.Logger;

final class BalanceErrorFunction<T, R> implements Function<Throwable, BigInteger> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public final BigInteger apply(@NotNull Throwable it) {
      Logger.Logger.error("SignTRC20TransactionFragment > getBalance > 362: " + it);

      SignTRC20TransactionFragment.showErrorOf(this.fragment, it.getLocalizedMessage());
      return BigInteger.ZERO;
   }

   BalanceErrorFunction(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
