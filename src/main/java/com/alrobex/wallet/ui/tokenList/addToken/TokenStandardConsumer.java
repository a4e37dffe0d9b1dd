/*
 * Receives the service's answer about the contract's standard: true marks the token TRC21, false
 * TRC20, then the chain continues to the balance read through the presenter's accessor.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import app.candidate.model.TokenItem;
import io.reactivex.functions.Consumer;

final class TokenStandardConsumer implements Consumer<Boolean> {
    final /* synthetic */ AddTokenPresenter presenter;
    final /* synthetic */ TokenItem token;

    @Override
    public final void accept(Boolean bool) {
        if (bool.booleanValue()) {
            this.token.setType("TRC21");
        } else {
            this.token.setType("TRC20");
        }
        AddTokenPresenter.accessFetchTokenPrice(this.presenter, this.token);
    }

    TokenStandardConsumer(AddTokenPresenter addTokenPresenter, TokenItem tokenItem) {
        this.presenter = addTokenPresenter;
        this.token = tokenItem;
    }
}
