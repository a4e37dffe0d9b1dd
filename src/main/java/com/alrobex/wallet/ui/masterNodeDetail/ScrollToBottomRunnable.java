package com.alrobex.wallet.ui.masterNodeDetail;

import com.jaychang.srv.SimpleRecyclerView;

import app.R;

/**
 * Posted by StopRefreshRunnable when scrollToTop is false.
 */
final class ScrollToBottomRunnable implements Runnable {
    final StopRefreshRunnable parent;

    ScrollToBottomRunnable(StopRefreshRunnable stopRefreshRunnable) {
        this.parent = stopRefreshRunnable;
    }

    @Override
    public final void run() {
        ((SimpleRecyclerView) this.parent.activity.findView(R.id.recyclerView)).b();
    }
}
