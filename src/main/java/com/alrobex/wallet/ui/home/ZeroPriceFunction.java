/*
 * Error fallback for price lookups: any Throwable becomes a TokenPrice of 0.0, so balances can
 * still be shown with a zero USD value.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenPrice;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class ZeroPriceFunction implements Function<Throwable, TokenPrice> {
   public static final ZeroPriceFunction INSTANCE = new ZeroPriceFunction();

   @Override
   @NotNull
   public final TokenPrice apply(@NotNull Throwable error) {
      return new TokenPrice(Double.valueOf(0.0D));
   }
}
