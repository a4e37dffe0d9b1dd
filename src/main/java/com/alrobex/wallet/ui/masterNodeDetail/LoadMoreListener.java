/*
 * Paging hook for the recycler view: more rows are requested only while the activity's canLoad()
 * is true, and each request calls reloadRewards on the presenter unless it is null.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

public final class LoadMoreListener implements com.jaychang.srv.OnLoadMoreListener {
    final MasternodeDetailActivity activity;

    LoadMoreListener(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public boolean shouldLoadMore() {
        return this.activity.canLoad();
    }

    @Override
    public void onLoadMore() {
        MasternodeDetailView view = this.activity.getPresenter();
        if (view != null) {
            view.reloadRewards();
        }
    }
}
