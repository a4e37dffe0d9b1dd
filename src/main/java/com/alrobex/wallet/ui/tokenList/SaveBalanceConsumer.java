/*
 * On a successful balance it stores the value as the presenter's total, copies it as a decimal
 * string onto the current token read through the view context, and asks the presenter to load that
 * token's balance.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

import java.math.BigInteger;

final class SaveBalanceConsumer implements Consumer<BigInteger> {
   SaveBalanceConsumer(TokenListPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(BigInteger balance) {
      this.presenter.setTotalBalance(balance);
      TokenWithBalance token = TokenWithBalance.Companion.getCurrentToken(this.presenter.getView().getContext());
      token.setBalance(balance.toString());
      this.presenter.loadTokenBalance(token);
   }

   final TokenListPresenterImpl presenter;
}
