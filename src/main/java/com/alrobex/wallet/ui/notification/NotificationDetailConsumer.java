/*
 * When a notification loads, the activity renders it first and then the loading container is
 * hidden, so the loader stays visible until showNotification returns.
 */
package com.alrobex.wallet.ui.notification;

import android.widget.LinearLayout;

import app.res.ViewIds;
import app.notification.model.NotificationResponse;
import io.reactivex.functions.Consumer;

final class NotificationDetailConsumer implements Consumer<NotificationResponse> {
    final NotificationDetailActivity activity;

    NotificationDetailConsumer(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public final void accept(NotificationResponse notificationResponse) {
        NotificationDetailActivity notificationDetailActivity = this.activity;
        NotificationDetailActivity.showNotification(notificationDetailActivity, notificationResponse);
        LinearLayout linearLayout = (LinearLayout) this.activity.findView(ViewIds.loadingContainer);
        // 8 is View.GONE, so the container also stops taking layout space.
        linearLayout.setVisibility(8);
    }
}
