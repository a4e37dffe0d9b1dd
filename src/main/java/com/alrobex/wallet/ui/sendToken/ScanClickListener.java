package com.alrobex.wallet.ui.sendToken;

import android.view.View;

/**
 * Opens the QR scanner from the header.
 */
final class ScanClickListener implements View.OnClickListener {
    final SendTokenActivity activity;

    @Override
    public final void onClick(View view) {
        SendTokenView2.DefaultImpls.navigate(this.activity, 0, 1, null);
    }

    ScanClickListener(SendTokenActivity activity) {
        this.activity = activity;
    }
}
