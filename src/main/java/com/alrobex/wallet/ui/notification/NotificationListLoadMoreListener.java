/*
 * Drives paging for the notification list. shouldLoadMore returns the activity's hasMore flag, and
 * onLoadMore increments the activity's page before loadNotifications fetches it.
 */
package com.alrobex.wallet.ui.notification;

import com.jaychang.srv.OnLoadMoreListener;

public final class NotificationListLoadMoreListener implements OnLoadMoreListener {
    final NotificationListActivity activity;

    NotificationListLoadMoreListener(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before loading, so after page 1 this requests page 2.
        NotificationListActivity.setPage(this.activity, NotificationListActivity.getPage(this.activity) + 1);
        NotificationListActivity.loadNotifications(this.activity);
    }

    @Override
    public boolean shouldLoadMore() {
        return NotificationListActivity.hasMore(this.activity);
    }
}
