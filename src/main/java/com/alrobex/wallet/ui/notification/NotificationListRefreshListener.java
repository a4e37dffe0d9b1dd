package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;

import com.jaychang.srv.SimpleRecyclerView;

final class NotificationListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationListActivity activity;

    NotificationListRefreshListener(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void onRefresh() {
        ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).removeAllCells();
        // Together with clearing the rows just above, resetting to page 1 makes a refresh reload
        // from scratch instead of appending.
        NotificationListActivity.setPage(this.activity, 1);
        NotificationListActivity.loadNotifications(this.activity);
    }
}
