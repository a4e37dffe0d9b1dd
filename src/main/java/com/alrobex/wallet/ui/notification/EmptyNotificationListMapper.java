/*
 * Error fallback for loading a notification page that drops the throwable without logging and
 * returns an empty list.
 */
package com.alrobex.wallet.ui.notification;

import app.notification.model.NotificationResponse;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyNotificationListMapper implements Function<Throwable, List<NotificationResponse>> {
    /**
     * With an empty fallback list, NotificationListConsumer sets hasMore to false, and further
     * load-more requests stop.
     */
    public static final EmptyNotificationListMapper INSTANCE = new EmptyNotificationListMapper();

    EmptyNotificationListMapper() {
    }

    // Falls back to an empty list when loading fails.
    @Override
    public final List<NotificationResponse> apply(@NotNull Throwable throwable) {
        return new ArrayList();
    }
}
