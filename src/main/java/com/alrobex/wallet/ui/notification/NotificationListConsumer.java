package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import app.data.model.NotificationItem;
import app.notification.model.NotificationResponse;
import app.home.adapter.NotificationDetailCell;
import app.storage.Logger;
import c.c.c.g_2;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class NotificationListConsumer<T> implements g_2<List<NotificationResponse>> {
    final NotificationListActivity activity;

    NotificationListConsumer(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void accept(List<NotificationResponse> list) {
        NotificationListActivity notificationListActivity = this.activity;
        // hasItems is set from this page alone; an empty page sets it false regardless of rows
        // already added.
        NotificationListActivity.setHasItems(notificationListActivity, true ^ list.isEmpty());
        // Rows are appended, not replaced; the refresh listener clears the list before reloading
        // page 0.
        for (NotificationResponse notificationResponse : list) {
            Logger.Logger.log("NotificationListActivity > getAllNotifications: " + notificationResponse);
            ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).a(new NotificationDetailCell(NotificationItem.factory.create(notificationResponse), NotificationListActivity.getClickListener(this.activity)));
        }
        // Refreshing stops only after all rows are added, and also runs for an empty page.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
