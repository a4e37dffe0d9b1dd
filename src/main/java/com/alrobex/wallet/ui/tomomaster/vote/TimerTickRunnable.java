/*
 * Runs on the handler that PollTimerTask posts to and asks that task's host to check the
 * transaction status.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

final class TimerTickRunnable implements Runnable {
    final PollTimerTask task;

    TimerTickRunnable(PollTimerTask pollTimerTask) {
        this.task = pollTimerTask;
    }

    @Override
    public final void run() {
        this.task.presenter.checkTransactionStatus();
    }
}
