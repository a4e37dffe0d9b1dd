/*
 * Error handler for one token's balance request: it logs the failure, then shows the view a
 * one-item list built from the token captured at construction, so the list still displays that
 * token with whatever balance it already held.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.candidate.model.TokenItem;
import app.storage.Logger;

final class FallbackBalanceConsumer implements Consumer<Throwable> {
   FallbackBalanceConsumer(TokenListPresenterImpl presenter, TokenWithBalance token) {
      this.presenter = presenter;
      this.token = token;
   }

   @Override
   public final void accept(Throwable error) {
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getTokenBalance: doOnError ");
      // A null throwable fails this check before anything is logged or shown.
      Intrinsics.checkExpressionValueIsNotNull(error, "it");
      message.append(error.getLocalizedMessage());
      logger.log(message.toString());
      ArrayList items = new ArrayList<>();
      items.add(new TokenItem(this.token));
      this.presenter.getView().showContent((List)items);
   }

   final TokenListPresenterImpl presenter;
   final TokenWithBalance token;
}
