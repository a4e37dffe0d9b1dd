/*
 * Once signing reports success, sleeps 1.5 seconds on the calling thread and then closes the
 * screen via SendTokenActivity.finishFromCallback.
 */
package com.alrobex.wallet.ui.sendToken;

import app.storage.Logger;

import com.alrobex.wallet.ui.sendToken.transfer.SignFragment;

public final class DelayedRetryListener implements SignFragment.SignCallback {
    final SendTokenActivity activity;

    DelayedRetryListener(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSigned() {
        try {

            Thread.sleep(1500L);
            SendTokenActivity.finishFromCallback(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
