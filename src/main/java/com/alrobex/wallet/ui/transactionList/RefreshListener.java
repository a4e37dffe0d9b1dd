/*
 * Handles a swipe-to-refresh gesture on the transaction list activity by clearing the visible list
 * and telling the presenter to end its refresh.
 */
package com.alrobex.wallet.ui.transactionList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionListActivity activity;

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this.activity.findCachedViewById(ViewIds.swipeRefreshLayout);
        // The spinner is hidden at once and every cell is removed before the presenter is told;
        // with no presenter only these two view steps run.
        swipeRefreshLayout.setRefreshing(false);
        ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).removeAllCells(false);
        TransactionListView transactionListView = TransactionListActivity.getPresenter(this.activity);
        if (transactionListView != null) {
            transactionListView.stopRefreshing();
        }

    }

    RefreshListener(TransactionListActivity activity) {
        this.activity = activity;
    }
}
