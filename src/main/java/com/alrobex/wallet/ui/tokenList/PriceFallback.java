/*
 * Shared error fallback for the price request: it logs the failure with an onErrorReturn tag and
 * yields a price of 0.0, so a failed fetch continues downstream as a zero price instead of ending
 * the stream with an error.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.model.pojo.token.TokenPrice;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

final class PriceFallback implements Function<Throwable, TokenPrice> {
   public static final PriceFallback instance = new PriceFallback();

   PriceFallback() {
   }

   @Override
   public final TokenPrice apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getTomoPrice: onErrorReturn ");
      message.append(error.getLocalizedMessage());
      logger.log(message.toString());
      return new TokenPrice(Double.valueOf(0.0D));
   }
}
