/*
 * Handles a failed balance read for a token being added: logs it, sets the balance to "0" and
 * still shows the token, so the user can add a token whose balance could not be read.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import app.candidate.model.TokenItem;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TokenPriceErrorConsumer implements Consumer<Throwable> {
    final /* synthetic */ AddTokenPresenter presenter;
    final /* synthetic */ TokenItem token;

    @Override
    public final void accept(Throwable th) {
        Logger logger = Logger.Companion;
        logger.error("AddTokenPresenter > getTokenType > 141: " + th.getLocalizedMessage());
        this.token.setBalance("0");
        this.presenter.getView().showContent(this.token);
    }

    TokenPriceErrorConsumer(AddTokenPresenter addTokenPresenter, TokenItem tokenItem) {
        this.presenter = addTokenPresenter;
        this.token = tokenItem;
    }
}
