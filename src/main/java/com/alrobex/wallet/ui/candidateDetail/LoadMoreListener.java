/*
 * Load-more hook for the candidate detail recycler: shouldLoadMore is answered by the activity's
 * canLoadMore, and onLoadMore only logs an event through the presenter actions.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.jaychang.srv.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    final CandidateDetailActivity activity;

    LoadMoreListener(CandidateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
        // With no actions available, nothing is logged.
        if (actions != null) {
            actions.logEvent("onLoadMore");
        }
    }

    @Override
    public boolean shouldLoadMore() {
        return CandidateDetailActivity.canLoadMore(this.activity);
    }
}
