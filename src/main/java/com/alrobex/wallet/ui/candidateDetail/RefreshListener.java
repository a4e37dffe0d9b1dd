/*
 * Swipe-to-refresh hook for the candidate detail screen; each pull calls the activity's static
 * refresh with the bound activity.
 */
package com.alrobex.wallet.ui.candidateDetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CandidateDetailActivity activity;

    @Override
    public final void onRefresh() {
        CandidateDetailActivity.refresh(this.activity);
    }

    RefreshListener(CandidateDetailActivity activity) {
        this.activity = activity;
    }
}
