/*
 * Receives the outcome of a vote transaction for an ActionErrorHost. A returned transaction id is
 * logged and passed to the host's vote callback. An exception is logged and handed to the host's
 * showError.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Logger;
import app.token.ResultCallback;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class CreateVoteCallback implements ResultCallback {
    final ActionErrorHost fragment;

    CreateVoteCallback(ActionErrorHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(@NotNull String txId) throws JSONException {
        StringBuilder message = new StringBuilder();
        message.append("VOTE CREATE: ");
        message.append(txId);
        message.append(" ");
        Logger.Logger.log(message.toString());
        // The id goes to the callback's onFailure; VoteTransactionListener implements that method
        // to record a confirmed-transaction event and show the id.
        VoteMasternodeFragment.VoteCallback callback = this.fragment.getCallback();
        // With no callback set, the id is only logged.
        if (callback != null) {
            callback.onFailure(txId);
        }
    }

    @Override
    public void onError(@NotNull Exception e) {
        StringBuilder message = new StringBuilder();
        message.append("VOTE ERROR: ");
        message.append(e);
        message.append(" ");
        Logger.Logger.log(message.toString());
        this.fragment.showError(e);
    }
}
