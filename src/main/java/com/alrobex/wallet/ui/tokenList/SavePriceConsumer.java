/*
 * On a price result it sets the captured token's USD price, then asks the presenter to fetch all
 * token balances for that token, so the balances are loaded only after the price is known.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.model.pojo.token.TokenPrice;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

final class SavePriceConsumer implements Consumer<TokenPrice> {
   SavePriceConsumer(TokenListPresenterImpl presenter, TokenWithBalance token) {
      this.presenter = presenter;
      this.token = token;
   }

   @Override
   public final void accept(TokenPrice price) {
      this.token.setUsdPrice(price.getUsdPrice());
      this.presenter.getAllTokenBalance(this.token);
   }

   final TokenListPresenterImpl presenter;
   final TokenWithBalance token;
}
