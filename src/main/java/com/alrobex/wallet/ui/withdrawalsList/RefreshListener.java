/*
 * Swipe-to-refresh listener that passes each pull gesture to the static
 * WithdrawalsListActivity.refresh for its activity.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WithdrawalsListActivity activity;

    RefreshListener(WithdrawalsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        WithdrawalsListActivity.refresh(activity);
    }
}
