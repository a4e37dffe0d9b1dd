/*
 * Timer task that posts a TimerRunnable to the presenter's handler on each run, so
 * checkTransactionStatus runs on that handler's thread rather than on the timer thread.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import java.util.TimerTask;

public final class PostDelayTimerTask extends TimerTask {
    final WithdrawPresenter presenter;

    PostDelayTimerTask(WithdrawPresenter withdrawPresenter) {
        this.presenter = withdrawPresenter;
    }

    @Override
    public void run() {
        this.presenter.getHandler().post(new TimerRunnable(this));
    }
}
