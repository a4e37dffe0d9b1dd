/*
 * After a successful withdraw, waits 1.5 seconds on the calling thread, then closes the screen
 * through SendTokenActivity.finishFromCallback.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import com.alrobex.wallet.ui.sendToken.transfer.WithdrawFragment;

public final class DelayedUpdateListener implements WithdrawFragment.Callback {
    final SendTokenActivity activity;

    DelayedUpdateListener(SendTokenActivity activity) {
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
