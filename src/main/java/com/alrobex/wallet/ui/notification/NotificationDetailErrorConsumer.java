package com.alrobex.wallet.ui.notification;

import app.storage.Logger;
import app.storage.Toaster;
import c.c.c.g_2;

import com.alrobex.wallet.R;

final class NotificationDetailErrorConsumer<T> implements g_2<Throwable> {
    final NotificationDetailActivity activity;

    NotificationDetailErrorConsumer(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.AppLogger appLogger = Logger.Logger;
        StringBuilder stringBuilder = new StringBuilder("NotificationListActivity > getAllNotifications: ");
        stringBuilder.append(throwable.getLocalizedMessage());
        appLogger.logError(stringBuilder.toString());
        // The message is logged and a toast is shown before the activity closes, because there is
        // no detail left to display.
        Toaster.ToastUtils.show(R.string.error);
        this.activity.finish();
    }
}
