package com.alrobex.wallet.service.fcm;

import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.navigation.NotificationDetailRouter;

import com.google.gson.Gson;
import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.ui.notification.NotificationDetailActivity;

/**
 * Opens the notification detail screen for the JSON string captured at construction.
 */
final class NotificationClickListener implements View.OnClickListener {

    final String notificationJson;

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        // The JSON is parsed on every click. Malformed input throws JsonSyntaxException. Empty
        // input makes Gson return null, which then fails at getPayload().
        NotificationDetailActivity.NotificationPayload notificationData = new Gson().fromJson(notificationJson, NotificationDetailActivity.NotificationPayload.class);
        NotificationDetailRouter.Companion.openNotificationDetail(MainApplication.Companion.getCurrentActivity(),
                2,
                notificationData.getPayload()
        );
    }

    NotificationClickListener(String notificationJson) {
        this.notificationJson = notificationJson;
    }
}
