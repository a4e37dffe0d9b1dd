/*
 * Ends the swipe refresh on the candidate detail screen, then posts a follow-up task to the
 * recycler: ClearRecyclerTask when scrollToTop is true, or ReloadRecyclerTask otherwise.
 */
package com.alrobex.wallet.ui.candidateDetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class StopRefreshTask implements Runnable {
    final CandidateDetailActivity activity;
    /**
     * True leads to showing the load-more view and false to hiding it; no scrolling is done here.
     */
    final boolean scrollToTop;

    @Override
    public final void run() {
        // If the swipe layout is not found, this step is skipped, but the recycler post below
        // still happens.
        if ((SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout) != null) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
            layout.setRefreshing(false);
        }

        // Posting queues the load-more change on the recycler's message queue, so it runs after
        // the current work on that thread.
        if (this.scrollToTop) {
            ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).post(new ClearRecyclerTask(this));
        } else {
            ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).post(new ReloadRecyclerTask(this));
        }
    }

    StopRefreshTask(CandidateDetailActivity activity, boolean scrollToTop) {
        this.activity = activity;
        this.scrollToTop = scrollToTop;
    }
}
