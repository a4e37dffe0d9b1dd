/*
 * Stops the swipe-refresh spinner if that layout is found. It then posts a ScrollToggleRunnable to
 * the recycler view, which shows or hides the load-more footer according to the refreshing flag.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;

final class ListUpdateRunnable implements Runnable {
    final WithdrawalsListActivity activity;
    final boolean refreshing;

    ListUpdateRunnable(WithdrawalsListActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        // The cached lookup can return null, so the swipe layout is touched only when it is found;
        // the recycler view below is used without this check.
        if (((SwipeRefreshLayout) activity.findCachedViewById(ViewIds.swipeRefreshLayout)) != null) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findCachedViewById(ViewIds.swipeRefreshLayout);
            swipeRefreshLayout.setRefreshing(false);
        }
        ((SimpleRecyclerView) activity.findCachedViewById(ViewIds.recyclerView)).post(new ScrollToggleRunnable(this));
    }
}
