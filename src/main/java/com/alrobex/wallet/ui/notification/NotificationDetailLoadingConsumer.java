/*
 * When loading subscribes, shows the detail screen's loading container; the Disposable is neither
 * stored nor used. NotificationDetailConsumer hides the same container once data arrives.
 */
package com.alrobex.wallet.ui.notification;

import android.widget.LinearLayout;

import app.res.ViewIds;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NotificationDetailLoadingConsumer implements Consumer<Disposable> {
    final NotificationDetailActivity activity;

    @Override
    public final void accept(Disposable disposable) {
        LinearLayout linearLayout = (LinearLayout) this.activity.findView(ViewIds.loadingContainer);
        // 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }

    NotificationDetailLoadingConsumer(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }
}
