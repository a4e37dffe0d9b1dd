/*
 * Ends the swipe refresh and scrolls the detail list. The refresh indicator is turned off only if
 * the swipeRefreshLayout view is found, then scrollToTop picks a scroll to position 0 or to the
 * last item.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrobex.wallet.R;

import com.jaychang.srv.SimpleRecyclerView;

final class StopRefreshRunnable implements Runnable {
    final MasternodeDetailActivity activity;
    final boolean scrollToTop;

    StopRefreshRunnable(MasternodeDetailActivity masternodeDetailActivity, boolean z) {
        this.activity = masternodeDetailActivity;
        this.scrollToTop = z;
    }

    @Override
    public final void run() {
        if (this.activity.findView(R.id.swipeRefreshLayout) != null) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setRefreshing(false);
        }
        // The scroll is posted to the recycler view rather than run now, so it runs later from the
        // UI thread's queue, after messages already waiting there.
        if (this.scrollToTop) {
            ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).post(new ScrollToTopRunnable(this));
        } else {
            ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).post(new ScrollToBottomRunnable(this));
        }
    }
}
