/*
 * On a successful proposal, holds the calling thread for 1.5 seconds, then closes the screen
 * through SendTokenActivity.finishFromCallback.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment;

public final class DelayedSendRefreshListener implements CandidateProposeFragment.Callback {
    final SendTokenActivity activity;

    DelayedSendRefreshListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        try {
            Thread.sleep(1500L);
            SendTokenActivity.finishFromCallback(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
