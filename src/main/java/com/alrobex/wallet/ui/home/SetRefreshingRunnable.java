/*
 * When run, turns the home activity's swipe-to-refresh spinner on or off according to the flag
 * captured at construction.
 */
package com.alrobex.wallet.ui.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;

final class SetRefreshingRunnable implements Runnable {
    SetRefreshingRunnable(HomeActivity activity, boolean refreshing) {
        this.$this_setRefreshing = activity;
        this.$refreshing = refreshing;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.$this_setRefreshing;
        // The layout is looked up and null-checked first, so nothing happens when the view is not
        // present.
        if ((SwipeRefreshLayout) activity.findViewCached(ViewIds.swipeRefreshLayout) != null) {
            ((SwipeRefreshLayout) activity.findViewCached(ViewIds.swipeRefreshLayout)).setRefreshing(this.$refreshing);
        }

    }

    final HomeActivity $this_setRefreshing;
    /**
     * true shows the spinner, false hides it.
     */
    final boolean $refreshing;
}
