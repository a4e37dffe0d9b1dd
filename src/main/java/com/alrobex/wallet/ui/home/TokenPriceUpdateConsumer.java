/*
 * Price step for a token: it stores the fetched USD price on the token captured at construction,
 * then asks the presenter to load all balances with that priced token.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenPrice;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

final class TokenPriceUpdateConsumer implements Consumer<TokenPrice> {
   final HomePresenterImpl this$0;
   final TokenWithBalance $token;

   TokenPriceUpdateConsumer(HomePresenterImpl presenter, TokenWithBalance token) {
      this.this$0 = presenter;
      this.$token = token;
   }

   @Override
   public final void accept(TokenPrice price) {
      this.$token.setUsdPrice(price.getUsdPrice());
      this.this$0.getAllTokenBalance(this.$token);
   }
}
