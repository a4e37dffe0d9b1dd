package com.alrobex.wallet.ui.notification;

import android.widget.LinearLayout;

import app.res.ViewIds;
import c.c.b.b_2;
import c.c.c.g_2;

final class NotificationDetailLoadingConsumer<T> implements g_2<b_2> {
    final NotificationDetailActivity activity;

    @Override
    public final void accept(b_2 disposable) {
        LinearLayout linearLayout = (LinearLayout) this.activity.findView(ViewIds.loadingContainer);
        // 0 is View.VISIBLE; this only shows the container, and NotificationDetailConsumer hides
        // it again.
        linearLayout.setVisibility(0);
    }

    NotificationDetailLoadingConsumer(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }
}
