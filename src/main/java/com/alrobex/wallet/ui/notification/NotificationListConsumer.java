/*
 * Handles one loaded page of notifications. It records whether more pages may exist, appends one
 * cell per notification to the recycler view, and stops the swipe-refresh indicator. An empty page
 * turns hasMore off, and NotificationListLoadMoreListener reads that flag to stop asking for
 * pages; any non-empty page, even a short one, keeps it on.
 */
package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import app.candidate.model.NotificationItem;
import app.notification.model.NotificationResponse;
import app.home.adapter.NotificationDetailCell;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class NotificationListConsumer implements Consumer<List<NotificationResponse>> {
    final NotificationListActivity activity;

    NotificationListConsumer(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void accept(List<NotificationResponse> list) {
        NotificationListActivity notificationListActivity = this.activity;
        // true ^ isEmpty is the negation of isEmpty: 3 items give hasMore true, 0 items give
        // false.
        NotificationListActivity.setHasMore(notificationListActivity, true ^ list.isEmpty());
        // Rows are appended, not replaced; the refresh listener clears the list before reloading
        // page 1.
        for (NotificationResponse notificationResponse : list) {
            Logger.Logger.log("NotificationListActivity > getAllNotifications: " + notificationResponse);
            ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).addCell(new NotificationDetailCell(NotificationItem.Companion.from(notificationResponse), NotificationListActivity.getMarkwon(this.activity)));
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }
}
