/*
 * Builds the token list shown on screen from a fresh token list, the base token, and previously
 * cached asset items. The base token goes first, then each fresh token with its active flag copied
 * from the cached item that has the same address, then every cached item. Deduplication by address
 * keeps the earliest entry, so fresh data takes precedence over the cache. The result goes to the
 * view and then to the presenter's balance update.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.candidate.model.TokenItem;
import app.storage.Logger;

final class MergeTokensConsumer implements Consumer<List<TokenWithBalance>> {
   MergeTokensConsumer(TokenListPresenterImpl presenter, TokenWithBalance tomoToken, List cachedAssets) {
      this.presenter = presenter;
      this.tomoToken = tomoToken;
      this.cachedAssets = cachedAssets;
   }

   @Override
   public final void accept(List<TokenWithBalance> tokens) {
      ArrayList merged = new ArrayList<>();
      merged.add(new TokenItem(this.tomoToken));
      Intrinsics.checkExpressionValueIsNotNull(tokens, "it");

      for(TokenWithBalance token : tokens) {
         TokenItem item = new TokenItem(token);
         Iterable cached = this.cachedAssets;
         Intrinsics.checkExpressionValueIsNotNull(cached, "cachedAssets");
         TokenItem cachedItem = null;

         // Linear search of the cache by address in which the first match wins, so the cost grows
         // with the number of fresh tokens times the cache size.
         for(Object candidate : cached) {
            if(Intrinsics.areEqual((Object)((TokenItem)candidate).getAddress(), (Object)item.getAddress())) {
               cachedItem = (TokenItem)candidate;
               break;
            }
         }

         // tokens that are not cached yet start out active
         item.setActive(cachedItem != null ? cachedItem.isActive() : true);
         merged.add(item);
      }

      List cachedList = this.cachedAssets;
      Intrinsics.checkExpressionValueIsNotNull(cachedList, "cachedAssets");
      // Appending the whole cache keeps cached assets that the fresh list lacks. Example: base A,
      // fresh B and C, and cache C and D give A, B, C, D, with C taken from the fresh list.
      merged.addAll(cachedList);
      // keep only the first entry for each token address
      HashSet addresses = new HashSet<>();
      ArrayList tokenList = new ArrayList<>();

      for(Object entry : merged) {
         if(addresses.add(((TokenItem)entry).getAddress())) {
            tokenList.add(entry);
         }
      }

      this.presenter.getView().showContent(tokenList);
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("TokenListPresenter > getAllTokenBalance > 185: tokenList ");
      message.append(tokenList);
      logger.log(message.toString());
      // The deduplicated list is shown in the view, then each token's balance and price are
      // refreshed through the presenter.
      this.presenter.updateTokenBalances(tokenList);
   }

   final List cachedAssets;
   final TokenListPresenterImpl presenter;
   final TokenWithBalance tomoToken;
}
