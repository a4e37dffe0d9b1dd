/*
 * Click handler that calls SwipeHelper.INSTANCE.track(), then passes the data string fixed at
 * construction unchanged to a new DataRouter, targeting the activity current at click time.
 */
package com.alrobex.wallet.service.fcm;

import android.view.View;

import app.ui.swipe.SwipeHelper;
import app.navigation.DataRouter;

import com.alrobex.wallet.base.MainApplication;

final class DataClickListener implements View.OnClickListener {

    final String data;

    @Override
    public final void onClick(View view) {
        SwipeHelper.INSTANCE.track();
        DataRouter dataRouter = new DataRouter();
        dataRouter.openData(MainApplication.Companion.getCurrentActivity(), data);
    }

    DataClickListener(String data) {
        this.data = data;
    }
}
