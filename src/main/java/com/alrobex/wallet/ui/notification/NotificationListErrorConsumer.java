/*
 * When a page fails to load, logs the localized error message and stops the swipe-refresh
 * indicator. Rows already shown stay in place, and hasMore and the page number are left as they
 * were.
 */
package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class NotificationListErrorConsumer implements Consumer<Throwable> {
    final NotificationListActivity activity;

    NotificationListErrorConsumer(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.AppLogger appLogger = Logger.Logger;
        StringBuilder stringBuilder = new StringBuilder("NotificationListActivity > getAllNotifications: ");
        stringBuilder.append(throwable.getLocalizedMessage());
        appLogger.logError(stringBuilder.toString());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
        // Without this call the indicator started by NotificationListLoadingConsumer would keep
        // spinning.
        swipeRefreshLayout.setRefreshing(false);
    }
}
