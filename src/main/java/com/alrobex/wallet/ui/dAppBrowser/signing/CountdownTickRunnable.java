/*
 * Performs one countdown step for the auto-sign dialog and runs on the dialog's handler.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

final class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask timerTask;

    CountdownTickRunnable(CountdownTimerTask countdownTimerTask) {
        this.timerTask = countdownTimerTask;
    }

    @Override
    public final void run() {
        // Once the remaining time is zero or less, the dialog is hidden and no more time is
        // subtracted.
        if (AutoSignDialog.getRemainingMillis(this.timerTask.dialog) <= 0) {
            AutoSignDialog.hideWithDelay(this.timerTask.dialog, 1);
            return;
        }
        // Each tick removes 500 ms: starting from 3000, the sixth tick reaches 0 and the seventh
        // hides the dialog.
        AutoSignDialog.setRemainingMillis(this.timerTask.dialog, AutoSignDialog.getRemainingMillis(this.timerTask.dialog) - 500);
        Logger.INSTANCE.info("onTick: " + AutoSignDialog.getRemainingMillis(this.timerTask.dialog));
        AutoSignDialog.updateCountdownFromTick(this.timerTask.dialog);
    }
}
