package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import c.c.b.b_2;
import c.c.c.g_2;

final class NotificationListLoadingConsumer<T> implements g_2<b_2> {
    final NotificationListActivity activity;

    NotificationListLoadingConsumer(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void accept(b_2 disposable) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
        // The swipe spinner serves as the loading indicator; the success and error consumers turn
        // it off.
        swipeRefreshLayout.setRefreshing(true);
    }
}
