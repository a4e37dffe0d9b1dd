/*
 * On each timer tick, posts a TimerTickRunnable to the host's handler, so the status check runs on
 * the handler's thread and not the timer's.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import java.util.TimerTask;

public final class PollTimerTask extends TimerTask {
    final VoteTimerHost presenter;

    PollTimerTask(VoteTimerHost voteTimerHost) {
        this.presenter = voteTimerHost;
    }

    @Override
    public void run() {
        this.presenter.getHandler().post(new TimerTickRunnable(this));
    }
}
