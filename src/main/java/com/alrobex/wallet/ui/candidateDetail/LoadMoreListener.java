package com.alrobex.wallet.ui.candidateDetail;

import com.jaychang.srv.d_2;

public final class LoadMoreListener implements d_2 {
    final CandidateDetailActivity activity;

    LoadMoreListener(CandidateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Only logs the event; nothing is fetched here, and with no actions object it does
        // nothing.
        CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
        if (actions != null) {
            actions.logEvent("onLoadMore");
        }
    }

    @Override
    public boolean b() {
        return CandidateDetailActivity.canLoadMore(this.activity);
    }
}
