/*
 * Holds an error and a VoteRewardHost; when run, it reports the error's localized message to the
 * user and then toggles the host's slider, in that order.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Toaster;

public final class PresenterErrorRunnable implements Runnable {
    final Throwable error;
    final VoteRewardHost host;

    public PresenterErrorRunnable(VoteRewardHost voteRewardHost, Throwable e) {
        this.host = voteRewardHost;
        this.error = e;
    }

    @Override
    public final void run() {
        Toaster.ToastUtils.report(this.error.getLocalizedMessage());
        this.host.toggleSlider();
    }
}
