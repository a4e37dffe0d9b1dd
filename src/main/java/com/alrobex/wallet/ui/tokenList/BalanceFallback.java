/*
 * Error fallback for the balance request: it logs the failure with an onErrorReturn tag and
 * substitutes the presenter's stored total balance, so the stream carries the previous value
 * instead of failing.
 */
package com.alrobex.wallet.ui.tokenList;

import io.reactivex.functions.Function;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

final class BalanceFallback implements Function<Throwable, BigInteger> {
   BalanceFallback(TokenListPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public final BigInteger apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getTokenBalance: onErrorReturn ");
      message.append(error.getLocalizedMessage());
      logger.log(message.toString());
      // This stored total is the value SaveBalanceConsumer writes after each successful balance.
      return this.presenter.getTotalBalance();
   }

   final TokenListPresenterImpl presenter;
}
