/*
 * When a notification fails to load, logs the localized error message, shows a generic error toast
 * and finishes the detail activity instead of leaving the screen without content.
 */
package com.alrobex.wallet.ui.notification;

import app.storage.Logger;
import app.storage.Toaster;
import io.reactivex.functions.Consumer;

import com.alrobex.wallet.R;

final class NotificationDetailErrorConsumer implements Consumer<Throwable> {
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
        // The toast shows the shared error string resource, not the throwable's own text.
        Toaster.ToastUtils.show(R.string.error);
        this.activity.finish();
    }
}
