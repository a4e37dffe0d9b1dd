package com.alrobex.wallet.ui.tomomaster.withdraw;

import app.token.ResultCallback;
import app.storage.Logger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * Passes the signing result to the withdraw fragment's callback, and errors to
 * WithdrawFragment.onError.
 */
public final class WithdrawVoteCallback implements ResultCallback {
    final SignFunction withdrawTxCreator;

    WithdrawVoteCallback(SignFunction signFunction) {
        this.withdrawTxCreator = signFunction;
    }

    @Override // app.token.ResultCallback
    public void onResult(@NotNull String txId) throws JSONException {
        Logger.Companion.debug("VOTE CREATE: " + txId + ' ');
        // With no callback set, the transaction id is logged but otherwise dropped.
        WithdrawFragment.WithdrawCallback callback = WithdrawFragment.getCallback(this.withdrawTxCreator.fragment.withdrawFragment);
        if (callback != null) {
            callback.onTxIdReceived(txId);
        }
    }

    @Override // app.token.ResultCallback
    public void onError(@NotNull Exception exc) {
        Logger.Companion.debug("VOTE ERROR: " + exc + ' ');
        WithdrawFragment.onError(this.withdrawTxCreator.fragment.withdrawFragment, exc);
    }
}
