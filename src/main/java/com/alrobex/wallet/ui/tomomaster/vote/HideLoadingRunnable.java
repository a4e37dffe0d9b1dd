/*
 * Holds an error and an ActionErrorHost; when run, it reports the error's localized message and
 * then toggles the host's slider, in that order.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Toaster;

public final class HideLoadingRunnable implements Runnable {
    final Throwable error;
    final ActionErrorHost host;

    public HideLoadingRunnable(ActionErrorHost actionErrorHost, Throwable e) {
        this.host = actionErrorHost;
        this.error = e;
    }

    @Override
    public final void run() {
        Toaster.ToastUtils.report(this.error.getLocalizedMessage());
        this.host.toggleSlider();
    }
}
