/*
 * Shows the recycler view's load-more footer when the owning RefreshStopRunnable was created with
 * success set to true, and hides it otherwise; it reads both the activity and the flag from that
 * owner.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class LoadMoreStateRunnable implements Runnable {
    LoadMoreStateRunnable(RefreshStopRunnable owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.success) {
            ((SimpleRecyclerView)this.owner.activity.findCachedViewById(ViewIds.recyclerView)).showLoadMoreView();
        } else {
            ((SimpleRecyclerView)this.owner.activity.findCachedViewById(ViewIds.recyclerView)).hideLoadMoreView();
        }

    }

    final RefreshStopRunnable owner;
}
