/*
 * Click handler that opens the dApp browser for one application ID fixed at construction. Each
 * click first calls SwipeHelper.INSTANCE.track(), then builds an ApplicationItem and routes it
 * through a new DAppBrowserRouter on the current activity.
 */
package com.alrobex.wallet.service.fcm;

import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.environment.NetworkConfig;
import app.navigation.DAppBrowserRouter;

import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

final class ApplicationClickListener implements View.OnClickListener {

    final String applicationId;

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        DAppBrowserRouter dAppBrowserRouter = new DAppBrowserRouter();
        // The activity and network provider are read at click time, not stored, so a click after a
        // network change uses the new provider.
        dAppBrowserRouter.openDAppBrowser(MainApplication.Companion.getCurrentActivity(), new ApplicationItem(
                null,
                null,
                null,
                "full",
                applicationId,
                NetworkConfig.Companion.getProvider().getNetworkProvider(),
                "88",
                false
        ), true);
    }

    ApplicationClickListener(String applicationId) {
        this.applicationId = applicationId;
    }
}
