package com.alrobex.wallet.service.fcm;

import android.content.Intent;
import android.view.View;

import app.ui.swipe.SwipeHelper;

import com.alrobex.wallet.base.BaseActivity;
import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.ui.notification.NotificationListActivity;

/**
 * Opens the notification list from a plain banner, the push that names no screen of its own.
 */
final class NotificationListClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        BaseActivity activity = MainApplication.Companion.getCurrentActivity();
        activity.startActivity(new Intent(activity, NotificationListActivity.class));
    }
}
