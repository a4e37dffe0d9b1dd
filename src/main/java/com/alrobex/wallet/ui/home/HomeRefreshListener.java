/*
 * Swipe-to-refresh listener that delegates each pull gesture to the held HomeActivity by calling
 * its onRefreshComplete method.
 */
package com.alrobex.wallet.ui.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeActivity activity;

    @Override
    public final void onRefresh() {
        this.activity.onRefreshComplete();
    }

    HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }
}
