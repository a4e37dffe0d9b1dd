/*
 * Forwards any click on its view to the activity's static onShareRequested hook; the clicked view
 * itself is ignored.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import android.view.View;

final class CustomizeQRClickListener implements View.OnClickListener {
    final CustomizeQRActivity activity;

    @Override
    public final void onClick(View it) {
        CustomizeQRActivity.onShareRequested(this.activity);
    }

    CustomizeQRClickListener(CustomizeQRActivity activity) {
        this.activity = activity;
    }
}
