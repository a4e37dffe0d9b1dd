/*
 * Posted by StopRefreshRunnable to scroll the detail list back to position 0; it reaches the
 * recycler view through that runnable's activity.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.jaychang.srv.SimpleRecyclerView;

import com.alrobex.wallet.R;

final class ScrollToTopRunnable implements Runnable {
    final StopRefreshRunnable parent;

    ScrollToTopRunnable(StopRefreshRunnable stopRefreshRunnable) {
        this.parent = stopRefreshRunnable;
    }

    @Override
    public final void run() {
        ((SimpleRecyclerView) this.parent.activity.findView(R.id.recyclerView)).scrollToPosition(0);
    }
}
