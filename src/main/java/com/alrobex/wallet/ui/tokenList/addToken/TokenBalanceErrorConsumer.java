/*
 * Error hook for the token-info request: logs the failure and passes it to the view's showError
 * with false, before the stream swaps the error for an empty result.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TokenBalanceErrorConsumer implements Consumer<Throwable> {
    final /* synthetic */ AddTokenPresenter presenter;

    @Override
    public final void accept(Throwable th) {
        Logger logger = Logger.Companion;
        logger.debug("HomePresenter > getTokenBalance: doOnError " + th.getLocalizedMessage());
        this.presenter.getView().showError((Exception) th, false);
    }

    TokenBalanceErrorConsumer(AddTokenPresenter addTokenPresenter) {
        this.presenter = addTokenPresenter;
    }
}
