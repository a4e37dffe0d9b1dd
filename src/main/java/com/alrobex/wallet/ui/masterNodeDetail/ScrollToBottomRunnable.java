/*
 * Scrolls the detail list to its last item, index itemCount minus one (10 items scroll to 9),
 * reaching the activity through the StopRefreshRunnable that posted it.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.jaychang.srv.SimpleRecyclerView;

import com.alrobex.wallet.R;

final class ScrollToBottomRunnable implements Runnable {
    final StopRefreshRunnable parent;

    ScrollToBottomRunnable(StopRefreshRunnable stopRefreshRunnable) {
        this.parent = stopRefreshRunnable;
    }

    @Override
    public final void run() {
        SimpleRecyclerView recyclerView = (SimpleRecyclerView) this.parent.activity.findView(R.id.recyclerView);
        recyclerView.scrollToPosition(recyclerView.getItemCount() - 1);
    }
}
