/*
 * Runnable that shows or hides the browser activity's sign view container. When the container is
 * shown it is also brought to the front, so it draws above its sibling views.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.view.View;
import android.widget.RelativeLayout;

import app.res.ViewIds;

final class ContainerVisibilityRunnable implements Runnable {
    final DAppBrowserActivity activity;
    final boolean visible;

    @Override
    public final void run() {
        if (visible) {
            RelativeLayout layout = (RelativeLayout) activity.findCachedViewById(ViewIds.containerSignView);
            layout.setVisibility(View.VISIBLE);
            ((RelativeLayout) activity.findCachedViewById(ViewIds.containerSignView)).bringToFront();
        } else {
            RelativeLayout layout = (RelativeLayout) activity.findCachedViewById(ViewIds.containerSignView);
            layout.setVisibility(View.GONE);
        }

    }

    ContainerVisibilityRunnable(DAppBrowserActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }
}
