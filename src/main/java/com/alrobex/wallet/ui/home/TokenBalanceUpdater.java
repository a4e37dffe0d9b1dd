/*
 * Combines a token's balance and USD price into a TokenItem and writes it into the presenter's
 * token list at a fixed position. The selection state is carried over from the entry with the same
 * address in a separate list captured at construction.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenPrice;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import app.candidate.model.TokenItem;
import app.storage.Logger;
import io.reactivex.functions.BiFunction;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class TokenBalanceUpdater implements BiFunction<BigDecimal, TokenPrice, Object> {
   final TokenWithBalance $token;
   final int $tokenPosition;
   final HomePresenterImpl this$0;
   final TomoWallet $wallet;
   final List $tokenList;

   TokenBalanceUpdater(TokenWithBalance token, int tokenPosition, HomePresenterImpl presenter, TomoWallet wallet, List tokenList) {
      this.$token = token;
      this.$tokenPosition = tokenPosition;
      this.this$0 = presenter;
      this.$wallet = wallet;
      this.$tokenList = tokenList;
   }

   @Override
   @NotNull
   public final Object apply(@NotNull BigDecimal balance, @NotNull TokenPrice price) {
      Object result;
      try {
         // toPlainString keeps exponent notation out of the balance; for example, a BigDecimal of
         // 1E+3 is stored as 1000.
         this.$token.setBalance(balance.toPlainString());
         this.$token.setUsdPrice(price.getUsdPrice());
         TokenItem item = new TokenItem(this.$token);
         Iterator iterator = this.$tokenList.iterator();

         TokenItem existing;
         while(true) {
            if (!iterator.hasNext()) {
               existing = null;
               break;
            }

            // The scan stops at the first entry whose address equals the new item's; when no entry
            // matches, existing is left null.
            existing = (TokenItem)iterator.next();
            if (Intrinsics.areEqual((Object)existing.getAddress(), (Object)item.getAddress())) {
               break;
            }
         }

         // Keep the previous selection; new tokens start selected
         boolean selected;
         if (existing != null) {
            selected = existing.isSelected();
         } else {
            selected = true;
         }

         item.setSelected(selected);
         // The presenter's token list must already hold an entry at this position, because set
         // replaces an entry rather than appending; an index out of range throws and ends in the
         // catch below.
         this.this$0.getTokens().set(this.$tokenPosition, item);
         return true;
      } catch (Throwable error) {
         Logger.Companion.error("TokenListPresenter > updateContent > 226: " + error.getLocalizedMessage());
         // Any failure is logged, and the method returns Unit instead of true, which separates a
         // failed update from a successful one.
         result = Unit.INSTANCE;
      }

      return result;
   }
}
