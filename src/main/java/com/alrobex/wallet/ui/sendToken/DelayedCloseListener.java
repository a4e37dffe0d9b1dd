/*
 * When signing completes, waits 1.5 seconds on the calling thread, then closes the screen through
 * SendTokenActivity.finishFromCallback.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import com.alrobex.wallet.ui.sendToken.transfer.SignConfirmFragment;

public final class DelayedCloseListener implements SignConfirmFragment.SignCompleteListener {
    final SendTokenActivity activity;

    DelayedCloseListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        try {
            Thread.sleep(1500L);
            SendTokenActivity.finishFromCallback(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
