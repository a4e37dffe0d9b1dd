/*
 * Posted by StopRefreshTask when scrollToTop is false; it hides the recycler's load-more view,
 * reaching the activity through the owning task.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class ReloadRecyclerTask implements Runnable {
    final StopRefreshTask owner;

    @Override
    public final void run() {
        ((SimpleRecyclerView) this.owner.activity.findView(ViewIds.recyclerView)).hideLoadMoreView();
    }

    ReloadRecyclerTask(StopRefreshTask owner) {
        this.owner = owner;
    }
}
