package com.alrobex.wallet.ui.notification;

import c.b.a.a.r;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class NotificationListStyle extends c.b.a.a_2 {
    final NotificationListActivity activity;

    NotificationListStyle(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void a(@NotNull r.a_2 builder) {
        builder.f(a.h.a.a_2.a(this.activity, R.color.c00A7FF));
    }
}
