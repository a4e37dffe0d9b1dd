package com.alrobex.wallet.ui.tokenList.addToken;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

/**
 * Shows a failed token-info lookup on the view, with the flag left at its default. It runs before
 * the fallback value replaces the error.
 */
final class TokenBalanceErrorConsumer<T> implements Consumer<Throwable> {
    final /* synthetic */ AddTokenPresenter presenter;

    @Override
    public final void accept(Throwable th) {
        Logger.Companion logger = Logger.Companion;
        logger.debug("HomePresenter > getTokenBalance: doOnError " + th.getLocalizedMessage());
        AddTokenUi.DefaultImpls.showError$default(this.presenter.getView(), (Exception) th, false, 2, null);
    }

    TokenBalanceErrorConsumer(AddTokenPresenter addTokenPresenter) {
        this.presenter = addTokenPresenter;
    }
}
