package com.alrobex.wallet.ui.masterNodeDetail;

/**
 * Connects list paging to the activity's load-more flag and its view.
 */
public final class LoadMoreListener implements com.jaychang.srv.d_2 {
    final MasternodeDetailActivity activity;

    LoadMoreListener(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public boolean b() {
        // Mirrors the activity's flag, which the reward runnables switch off on an empty page.
        return MasternodeDetailActivity.isLoadMoreEnabled(this.activity);
    }

    @Override
    public void a() {
        // Does nothing when no view is attached.
        MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
        if (view != null) {
            view.finishLoading();
        }
    }
}
