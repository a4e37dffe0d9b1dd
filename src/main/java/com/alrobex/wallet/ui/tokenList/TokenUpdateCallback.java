/*
 * Repository callback for saving one token's change: on success it pushes the captured TokenItem
 * to the presenter's view at the captured row position; on failure it only logs, so the row on
 * screen stays as it was.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.AccountToken2;

import app.candidate.model.TokenItem;
import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

public final class TokenUpdateCallback implements CrudRepository.Callback<AccountToken2> {
    final /* synthetic */ TokenItem $token;
    final /* synthetic */ int $position;
    final /* synthetic */ TokenListPresenterImpl presenter;

    @Override
    public void onSuccess(@NotNull AccountToken2 accountToken2) {
        // The row is refreshed only after storage reports success for the write.
        this.presenter.getView().updateToken(this.$position, this.$token);
    }

    @Override
    public void onError2(@NotNull Exception exc) {
        Logger.Companion.error("TokenListPresenter > onFail: " + exc.getLocalizedMessage());
    }

    TokenUpdateCallback(TokenListPresenterImpl rewardListConsumer, int i, TokenItem tokenItem) {
        this.presenter = rewardListConsumer;
        this.$position = i;
        this.$token = tokenItem;
    }
}
