/*
 * When a balance fetch fails, logs the error message and still shows the presenter's current token
 * list paired with the active wallet, so the screen keeps the tokens it already had.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import app.storage.Logger;

final class TokenBalanceErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    TokenBalanceErrorConsumer(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) {
        Logger logger = Logger.Companion;
        logger.log("HomePresenter > getTokenBalance: doOnError " + error.getLocalizedMessage());
        HomeMvpView view = this.presenter.getView();
        TomoWallet wallet = this.presenter.getWalletRepository().getActiveWallet(true);
        // checkNotNull throws if there is no active wallet, and the list is then not shown.
        kotlin.jvm.internal.Intrinsics.checkNotNull(wallet);
        List tokens = this.presenter.getTokens();
        view.showTokenBalances(new kotlin.Pair(wallet, tokens));
    }

    final HomePresenterImpl presenter;
}
