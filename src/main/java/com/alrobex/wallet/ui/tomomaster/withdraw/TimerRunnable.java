/*
 * Runnable posted by PostDelayTimerTask that asks that task's presenter to check the transaction
 * status, once per post.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

final class TimerRunnable implements Runnable {
    final PostDelayTimerTask timerTask;

    @Override // java.lang.Runnable
    public final void run() {
        this.timerTask.presenter.checkTransactionStatus();
    }

    TimerRunnable(PostDelayTimerTask postDelayTimerTask) {
        this.timerTask = postDelayTimerTask;
    }
}
