/*
 * Handles a failed token-standard check by logging it and treating the token as TRC20, then goes
 * on to the balance read just as a false answer would, so an error at this step does not stop the
 * add flow.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import app.candidate.model.TokenItem;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TokenTypeFallbackConsumer implements Consumer<Throwable> {
    final /* synthetic */ AddTokenPresenter presenter;
    final /* synthetic */ TokenItem token;

    @Override
    public final void accept(Throwable th) {
        Logger logger = Logger.Companion;
        logger.error("AddTokenPresenter > getTokenType > 141: " + th.getLocalizedMessage());
        this.token.setType("TRC20");
        AddTokenPresenter.accessFetchTokenPrice(this.presenter, this.token);
    }

    TokenTypeFallbackConsumer(AddTokenPresenter addTokenPresenter, TokenItem tokenItem) {
        this.presenter = addTokenPresenter;
        this.token = tokenItem;
    }
}
