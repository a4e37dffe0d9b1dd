/*
 * Markwon plugin that colors links in rendered markdown with the c00A7FF color resource, using the
 * detail activity as the Context.
 */
package com.alrobex.wallet.ui.notification;

import androidx.core.content.ContextCompat;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class NotificationDetailStyle extends AbstractMarkwonPlugin {
    final NotificationDetailActivity activity;

    NotificationDetailStyle(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void configureTheme(@NotNull MarkwonTheme.Builder builder) {
        // ContextCompat resolves the color resource against the activity's theme on newer API
        // levels.
        builder.linkColor(ContextCompat.getColor(this.activity, R.color.c00A7FF));
    }
}
