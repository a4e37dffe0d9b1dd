package com.alrobex.wallet.ui.notification;

import c.b.a.a.r;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class NotificationDetailStyle extends c.b.a.a_2 {
    final NotificationDetailActivity activity;

    NotificationDetailStyle(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void a(@NotNull r.a_2 builder) {
        // Sets this color resource on the builder; NotificationListStyle applies the same one.
        builder.f(a.h.a.a_2.a(this.activity, R.color.c00A7FF));
    }
}
