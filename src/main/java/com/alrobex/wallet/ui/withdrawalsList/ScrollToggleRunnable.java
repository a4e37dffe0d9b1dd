/*
 * Shows the recycler view's load-more footer when the owning ListUpdateRunnable's refreshing flag
 * is true and hides it otherwise. That runnable posts this one to the view.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;

final class ScrollToggleRunnable implements Runnable {
    final ListUpdateRunnable owner;

    ScrollToggleRunnable(ListUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.refreshing) {
            ((SimpleRecyclerView) owner.activity.findCachedViewById(ViewIds.recyclerView)).showLoadMoreView();
        } else {
            ((SimpleRecyclerView) owner.activity.findCachedViewById(ViewIds.recyclerView)).hideLoadMoreView();
        }
    }
}
