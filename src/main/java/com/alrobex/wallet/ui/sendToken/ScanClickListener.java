/*
 * Click handler for the scan control. It opens the activity's camera fragment, passing the request
 * code that SendTokenNavigator.Companion.getRequestCodeThree returns.
 */
package com.alrobex.wallet.ui.sendToken;

import android.view.View;
import app.navigation.SendTokenNavigator;

final class ScanClickListener implements View.OnClickListener {
    final SendTokenActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.showCameraFragment(SendTokenNavigator.Companion.getRequestCodeThree());
    }

    ScanClickListener(SendTokenActivity activity) {
        this.activity = activity;
    }
}
