package com.alrobex.wallet.ui.transactionList;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class ScrollToTopRunnable implements Runnable {
    final TransactionListActivity activity;

    /**
     * Looks up the recycler view when run, not when constructed, then shows the load-more row.
     */
    @Override
    public final void run() {
        ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).showLoadMoreView();
    }

    ScrollToTopRunnable(TransactionListActivity activity) {
        this.activity = activity;
    }
}
