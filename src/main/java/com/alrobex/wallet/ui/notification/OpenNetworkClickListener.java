/*
 * Opens the notification's link in the in-app DApp browser. The link is wrapped in an
 * ApplicationItem with fixed network and type values and passed to DAppBrowserRouter, with the
 * detail activity as host.
 */
package com.alrobex.wallet.ui.notification;

import android.view.View;

import app.notification.model.NotificationResponse;
import app.navigation.DAppBrowserRouter;

import com.alrobex.wallet.model.pojo.application.ApplicationItem;

final class OpenNetworkClickListener implements View.OnClickListener {
    final NotificationDetailActivity activity;
    final NotificationResponse notification;

    OpenNetworkClickListener(NotificationDetailActivity notificationDetailActivity, NotificationResponse notificationResponse) {
        this.activity = notificationDetailActivity;
        this.notification = notificationResponse;
    }

    @Override
    public final void onClick(View view) {
        ApplicationItem applicationItem = new ApplicationItem();
        applicationItem.setNetwork("alrobex");
        applicationItem.setType("full");
        // getLinkTo is read at click time, not when the listener is built.
        applicationItem.setUrl(this.notification.getLinkTo());
        // A new router is created on every click.
        new DAppBrowserRouter().openDAppBrowser(this.activity, applicationItem, false);
    }
}
