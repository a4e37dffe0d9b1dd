/*
 * When run, starts the home activity's presenter by calling init; if no presenter is set yet, it
 * does nothing.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.base.repository.BasePresenter;

final class InitRunnable implements Runnable {
    InitRunnable(HomeActivity activity) {
        this.$this_init = activity;
    }

    @Override
    public final void run() {
        BasePresenter presenter = HomeActivity.getPresenter(this.$this_init);
        if (presenter != null) {
            presenter.init();
        }

    }

    final HomeActivity $this_init;
}
