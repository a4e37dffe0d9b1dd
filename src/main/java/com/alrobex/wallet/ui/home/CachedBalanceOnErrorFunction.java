/*
 * Error fallback for the balance stream: any Throwable is swallowed and replaced by the balance
 * last stored on the presenter, so the stream goes on with that value.
 */
package com.alrobex.wallet.ui.home;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class CachedBalanceOnErrorFunction implements Function<Throwable, BigInteger> {
   final HomePresenterImpl this$0;

   CachedBalanceOnErrorFunction(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   @NotNull
   public final BigInteger apply(@NotNull Throwable error) {
      return this.this$0.getBalance();
   }
}
