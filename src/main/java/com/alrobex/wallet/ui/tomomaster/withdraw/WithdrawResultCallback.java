/*
 * Activity-side WithdrawCallback that forwards a transaction hash to the activity's presenter and
 * finishes the activity after a success.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class WithdrawResultCallback implements WithdrawFragment.WithdrawCallback {
    final WithdrawActivity withdrawActivity;

    @Override // com.alrobex.wallet.ui.tomomaster.withdraw.WithdrawFragment.WithdrawCallback
    public void onTxIdReceived(@NotNull String txHash) throws JSONException {
        WithdrawTxView presenter = this.withdrawActivity.getPresenter();
        // Drops the hash silently when the activity has no presenter.
        if (presenter != null) {
            presenter.onTxIdReceived(txHash);
        }
    }

    @Override // com.alrobex.wallet.ui.tomomaster.withdraw.WithdrawFragment.WithdrawCallback
    public void onActionSuccess() {
        Logger.Companion.debug("onActionSuccess: ");
        try {
            // Blocks the calling thread for 1.5 seconds before finishing. If the sleep is
            // interrupted or finish throws, the exception is only logged and the activity stays
            // open.
            Thread.sleep(1500L);
            this.withdrawActivity.finish();
        } catch (Exception e) {
            Logger.Companion.logException(e);
        }
    }

    WithdrawResultCallback(WithdrawActivity activity) {
        this.withdrawActivity = activity;
    }
}
