/*
 * When a page load subscribes, turns on the swipe-refresh indicator. The success and error
 * consumers each turn it off again; the Disposable is not used.
 */
package com.alrobex.wallet.ui.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ViewIds;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NotificationListLoadingConsumer implements Consumer<Disposable> {
    final NotificationListActivity activity;

    NotificationListLoadingConsumer(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public final void accept(Disposable disposable) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(true);
    }
}
