/*
 * Handles a fetched native balance: it stores the value on the presenter, copies it as a decimal
 * string onto the current token read through the view's context, then requests that token's price.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import java.math.BigInteger;

import io.reactivex.functions.Consumer;

final class BalanceConsumer implements Consumer<BigInteger> {
   final HomePresenterImpl this$0;

   @Override
   public final void accept(BigInteger balance) {
      this.this$0.setBalance(balance);
      TokenWithBalance token = TokenWithBalance.Companion.getCurrentToken(this.this$0.getView().getContext());
      token.setBalance(balance.toString());
      this.this$0.getNativeTokenPrice(token);
   }

   BalanceConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }
}
