/*
 * Paging hook for the recycler view: it allows more loading only while the activity reports itself
 * active. When triggered, it requests the next page through the presenter, the same call that
 * onViewLoadMore makes.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.storage.Logger;

import com.jaychang.srv.OnLoadMoreListener;

public final class LoadMoreCallback implements OnLoadMoreListener {
    LoadMoreCallback(AllCandidateListActivity activity) {
        this.activity = activity;
    }

    public boolean shouldLoadMore() {
        Logger.log("shouldLoadMore:  " + this.activity.getActive());
        return this.activity.getActive();
    }

    public void onLoadMore() {
        AllCandidateListPresenter presenter = this.activity.getPresenter();
        if (presenter != null) {
            presenter.loadCandidates();
        }

    }

    final AllCandidateListActivity activity;
}
