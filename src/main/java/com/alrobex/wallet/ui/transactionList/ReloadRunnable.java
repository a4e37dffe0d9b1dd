/*
 * Hides the load-more row of the activity's recycler view, which is looked up through the
 * activity's view cache each time this runs rather than at construction.
 */
package com.alrobex.wallet.ui.transactionList;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class ReloadRunnable implements Runnable {
    final TransactionListActivity activity;

    @Override
    public final void run() {
        ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).hideLoadMoreView();
    }

    ReloadRunnable(TransactionListActivity activity) {
        this.activity = activity;
    }
}
