/*
 * Result callback for creating the withdraw transaction. A returned transaction id is logged and
 * handed to the fragment's callback, and an error is logged and shown on the fragment.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import app.token.ResultCallback;
import app.storage.Logger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class WithdrawVoteCallback implements ResultCallback {
    final WithdrawFragment withdrawTxCreator;

    WithdrawVoteCallback(WithdrawFragment fragment) {
        this.withdrawTxCreator = fragment;
    }

    @Override // app.token.ResultCallback
    public void onResult(@NotNull String txId) throws JSONException {
        Logger.Companion.debug("VOTE CREATE: " + txId + ' ');
        WithdrawFragment.WithdrawCallback callback = this.withdrawTxCreator.getCallback();
        // With no callback set, the id is logged but otherwise dropped.
        if (callback != null) {
            // A JSONException from the callback propagates to whoever called onResult.
            callback.onTxIdReceived(txId);
        }
    }

    @Override // app.token.ResultCallback
    public void onError(@NotNull Exception exc) {
        Logger.Companion.debug("VOTE ERROR: " + exc + ' ');
        this.withdrawTxCreator.showError(exc);
    }
}
