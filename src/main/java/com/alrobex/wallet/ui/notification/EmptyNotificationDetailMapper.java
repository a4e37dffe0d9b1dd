/*
 * Error fallback for loading one notification that ignores the throwable without logging and
 * returns a NotificationResponse built from null arguments. The stream then emits a value to the
 * detail consumer instead of an error.
 */
package com.alrobex.wallet.ui.notification;

import app.notification.model.NotificationResponse;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class EmptyNotificationDetailMapper implements Function<Throwable, NotificationResponse> {
    public static final EmptyNotificationDetailMapper INSTANCE = new EmptyNotificationDetailMapper();

    EmptyNotificationDetailMapper() {
    }

    // Falls back to an empty notification when loading fails.
    @Override
    public final NotificationResponse apply(@NotNull Throwable throwable) {
        return new NotificationResponse(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }
}
