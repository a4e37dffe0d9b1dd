/*
 * Header click handler that treats a tap exactly like the system back key by calling the
 * activity's onBackPressed.
 */
package com.alrobex.wallet.ui.sendToken;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SendTokenActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    BackClickListener(SendTokenActivity activity) {
        this.activity = activity;
    }
}
