package com.alrobex.wallet.ui.notification;

import androidx.core.content.ContextCompat;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

/**
 * Markwon plugin that colors links in rendered notification list markdown with the c00A7FF color
 * resource, using the list activity as the Context.
 */
public final class NotificationListStyle extends AbstractMarkwonPlugin {
    final NotificationListActivity activity;

    NotificationListStyle(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void configureTheme(@NotNull MarkwonTheme.Builder builder) {
        builder.linkColor(ContextCompat.getColor(this.activity, R.color.c00A7FF));
    }
}
