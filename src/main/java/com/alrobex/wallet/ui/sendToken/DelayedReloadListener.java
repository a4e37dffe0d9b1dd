/*
 * After a vote is done, pauses the calling thread for 1.5 seconds, then closes the screen through
 * SendTokenActivity.finishFromCallback.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import com.alrobex.wallet.ui.sendToken.transfer.VoteMasternodeFragment;

public final class DelayedReloadListener implements VoteMasternodeFragment.VoteCallback {
    final SendTokenActivity activity;

    DelayedReloadListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoteDone() {
        try {
            Thread.sleep(1500L);
            SendTokenActivity.finishFromCallback(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
