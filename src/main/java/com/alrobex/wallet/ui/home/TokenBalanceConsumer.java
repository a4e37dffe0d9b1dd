/*
 * Merges fetched token balances into the presenter's shared token list, then refreshes prices. If
 * the list is empty, it first adds the token given at construction, then appends every fetched
 * balance. With no fetched balances, it instead shows that single token and stops. If the list
 * already has items, only the first entry is replaced with the token. Cached assets are then
 * appended, and the list is cut down to the first item per token address, keeping order.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.candidate.model.TokenItem;
import app.storage.Logger;

final class TokenBalanceConsumer implements io.reactivex.functions.Consumer<List<TokenWithBalance>> {
    TokenBalanceConsumer(HomePresenterImpl presenter, TokenWithBalance token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(List<TokenWithBalance> balances) {
        Logger.Companion.log("HomePresenter > getAllTokenBalance > 450: " + balances);
        // Whether the presenter list is empty decides between a full rebuild and an update of
        // index 0 alone.
        if (this.presenter.getTokens().isEmpty()) {
            List tokens = this.presenter.getTokens();
            TokenWithBalance token = this.token;
            tokens.add(new TokenItem(token));
            // With no fetched balances the view gets the one-item list, and the method returns
            // before cached assets are merged and before updateTokenPrices runs.
            if (balances.isEmpty()) {
                HomeMvpView view = this.presenter.getView();
                TomoWallet wallet = this.presenter.getWalletRepository().getActiveWallet(true);
                kotlin.jvm.internal.Intrinsics.checkNotNull(wallet);
                List items = this.presenter.getTokens();
                view.showTokenBalances(new kotlin.Pair(wallet, items));
                return;
            }

            for (TokenWithBalance balance : balances) {
                Iterator iterator = this.presenter.getTokens().iterator();
                while (iterator.hasNext()) {
                    kotlin.jvm.internal.Intrinsics.areEqual((Object) ((TokenItem) iterator.next()).getTokenAddress(), (Object) balance.getTokenAddress());
                }

                // Every fetched balance is appended here; the address pass below removes any
                // repeats.
                this.presenter.getTokens().add(new TokenItem(balance));
            }
        } else {
            List tokens = this.presenter.getTokens();
            TokenWithBalance token = this.token;
            // This branch runs only when the list is non-empty, so index 0 exists.
            tokens.set(0, new TokenItem(token));
        }

        Logger.Companion.log("HomePresenter > getAllTokenBalance > 467: " + this.presenter.getTokens().size());
        // Cached assets go after the fetched items, so a fetched item wins over a cached one with
        // the same address.
        this.presenter.getTokens().addAll(this.presenter.getCachedAssets());
        // Keep only the first item for each token address
        Iterable allTokens = this.presenter.getTokens();
        // Example: addresses [A, B, A, C] become [A, B, C], because HashSet.add returns false for
        // the second A.
        HashSet seenAddresses = new HashSet<>();
        ArrayList distinctTokens = new ArrayList<>();
        for (Object item : allTokens) {
            if (seenAddresses.add(((TokenItem) item).getTokenAddress())) {
                distinctTokens.add(item);
            }
        }

        List uniqueTokens = kotlin.collections.CollectionsKt.toMutableList((Collection) distinctTokens);
        // The shared list is cleared and refilled in place rather than replaced, and every later
        // read of getTokens sees the result.
        this.presenter.getTokens().clear();
        this.presenter.getTokens().addAll(uniqueTokens);
        Logger.Companion.log("HomePresenter > getAllTokenBalance > 467: " + this.presenter.getTokens().size() + " " + uniqueTokens.size());
        // Prices are refreshed only on paths that reach the merge.
        this.presenter.updateTokenPrices();
    }

    final HomePresenterImpl presenter;
    final TokenWithBalance token;
}
