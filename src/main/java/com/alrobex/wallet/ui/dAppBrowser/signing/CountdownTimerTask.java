/*
 * Timer task that posts one CountdownTickRunnable to the auto-sign dialog's handler on each run,
 * so countdown changes happen on that handler's thread rather than the timer's.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.util.TimerTask;

public final class CountdownTimerTask extends TimerTask {
    final AutoSignDialog dialog;

    CountdownTimerTask(AutoSignDialog autoSignDialog) {
        this.dialog = autoSignDialog;
    }

    @Override
    public void run() {
        AutoSignDialog.getHandler(this.dialog).post(new CountdownTickRunnable(this));
    }
}
