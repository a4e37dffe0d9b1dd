/*
 * Ends a refresh on screen: it stops the swipe spinner, then posts a LoadMoreStateRunnable to the
 * recycler view, so the load-more footer is updated from success as a separate later step.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class RefreshStopRunnable implements Runnable {
    RefreshStopRunnable(AllCandidateListActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    public final void run() {
        // The layout is looked up and null-checked, so a screen without it still reaches the
        // footer update.
        if ((SwipeRefreshLayout)this.activity.findCachedViewById(ViewIds.swipeRefreshLayout) != null) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout)this.activity.findCachedViewById(ViewIds.swipeRefreshLayout);
            layout.setRefreshing(false);
        }

        ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).post((Runnable)(new LoadMoreStateRunnable(this)));
    }

    final AllCandidateListActivity activity;
    final boolean success;
}
