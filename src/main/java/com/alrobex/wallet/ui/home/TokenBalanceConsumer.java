package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.model.entity.TokenItem;
import app.storage.Logger;

/**
 * Merges fetched balances into the presenter's token list, keeps one entry per token address, then
 * triggers a price update.
 */
final class TokenBalanceConsumer<T> implements c.c.c.g_2<List<TokenWithBalance>> {
    TokenBalanceConsumer(HomePresenterImpl presenter, TokenWithBalance token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void accept(List<TokenWithBalance> balances) {
        Logger.Companion.log("HomePresenter > getAllTokenBalance > 450: " + balances);
        // When the list is empty, the given token goes first. If no balances came back either, the
        // view is shown at once, and the merge, dedupe and price update are skipped.
        if (HomePresenterImpl.getTokens(this.presenter).isEmpty()) {
            List tokens = HomePresenterImpl.getTokens(this.presenter);
            TokenWithBalance token = this.token;
            tokens.add(new TokenItem(token));
            if (balances.isEmpty()) {
                HomeMvpView view = this.presenter.getView();
                TomoWallet wallet = HomePresenterImpl.getWalletRepository(this.presenter).getWallet(true);
                kotlin.e.b.l.a(wallet);
                List items = HomePresenterImpl.getTokens(this.presenter);
                view.showTokenBalances(new kotlin.o(wallet, items));
                return;
            }

            for (TokenWithBalance balance : balances) {
                Iterator iterator = HomePresenterImpl.getTokens(this.presenter).iterator();
                while (iterator.hasNext()) {
                    kotlin.e.b.l.a((Object) ((TokenItem) iterator.next()).getTokenAddress(), (Object) balance.getTokenAddress());
                }

                HomePresenterImpl.getTokens(this.presenter).add(new TokenItem(balance));
            }
        } else {
            List tokens = HomePresenterImpl.getTokens(this.presenter);
            TokenWithBalance token = this.token;
            // When the list already has entries, only slot 0 is replaced, and the fetched balances
            // are not added.
            tokens.set(0, new TokenItem(token));
        }

        Logger.Companion.log("HomePresenter > getAllTokenBalance > 467: " + HomePresenterImpl.getTokens(this.presenter).size());
        // Cached assets are appended last, so for a shared address the earlier entry wins. For
        // example, [A new, B] plus cached [A old, C] gives [A new, B, C].
        HomePresenterImpl.getTokens(this.presenter).addAll(this.presenter.getCachedAssets());
        // Keep only the first item for each token address
        Iterable allTokens = HomePresenterImpl.getTokens(this.presenter);
        HashSet seenAddresses = new HashSet<>();
        ArrayList distinctTokens = new ArrayList<>();
        for (Object item : allTokens) {
            if (seenAddresses.add(((TokenItem) item).getTokenAddress())) {
                distinctTokens.add(item);
            }
        }

        List uniqueTokens = kotlin.a.s.d((Collection) distinctTokens);
        // The same list is cleared and refilled instead of being replaced, so any other holder of
        // it sees the deduplicated result.
        HomePresenterImpl.getTokens(this.presenter).clear();
        HomePresenterImpl.getTokens(this.presenter).addAll(uniqueTokens);
        Logger.Companion.log("HomePresenter > getAllTokenBalance > 467: " + HomePresenterImpl.getTokens(this.presenter).size() + " " + uniqueTokens.size());
        HomePresenterImpl.triggerTokenPriceUpdate(this.presenter);
    }

    final HomePresenterImpl presenter;
    final TokenWithBalance token;
}
