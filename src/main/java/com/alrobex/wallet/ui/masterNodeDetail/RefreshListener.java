/*
 * Swipe-to-refresh listener whose only job is to call the activity's callRefresh whenever a
 * refresh is triggered on the layout.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MasternodeDetailActivity activity;

    RefreshListener(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.callRefresh();
    }
}
