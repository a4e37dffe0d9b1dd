package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import app.storage.Logger;

/**
 * On a balance error, logs it and shows the tokens the presenter already holds with the current
 * wallet, so the view still gets an update.
 */
final class TokenBalanceErrorConsumer<T> implements c.c.c.g_2<Throwable> {
    TokenBalanceErrorConsumer(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) {
        Logger.Companion logger = Logger.Companion;
        logger.log("HomePresenter > getTokenBalance: doOnError " + error.getLocalizedMessage());
        HomeMvpView view = this.presenter.getView();
        TomoWallet wallet = HomePresenterImpl.getWalletRepository(this.presenter).getWallet(true);
        kotlin.e.b.l.a(wallet);
        List tokens = HomePresenterImpl.getTokens(this.presenter);
        view.showTokenBalances(new kotlin.o(wallet, tokens));
    }

    final HomePresenterImpl presenter;
}
