/*
 * Receives the outcome of a vote transaction for a VoteRewardHost. A returned transaction id is
 * logged and forwarded to the host's vote callback, and an exception is logged and passed to
 * showError.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Logger;
import app.token.ResultCallback;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class VoteTransactionCallback implements ResultCallback {
    final VoteRewardHost fragment;

    VoteTransactionCallback(VoteRewardHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(@NotNull String txId) throws JSONException {
        StringBuilder message = new StringBuilder();
        message.append("VOTE CREATE: ");
        message.append(txId);
        message.append(" ");
        Logger.Logger.log(message.toString());
        // The id goes to onFailure, the callback method that takes a transaction id; onSuccess is
        // reached from AnimationEndListener instead.
        VoteMasternodeFragment.VoteCallback callback = this.fragment.getCallback();
        // When no callback is set, the id ends up only in the log.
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
