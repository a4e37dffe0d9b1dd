/*
 * Forwards a click from the QR scan screen to the scan fragment's listener as a scanner-ready
 * signal. Nothing happens when no listener is set.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final QrCodeScanFragment qrCodeScanFragment;

    @Override
    public final void onClick(View view) {
        QrCodeScanFragment.ScanListener listener = qrCodeScanFragment.getListener();
        if (listener != null) {
            listener.onScannerReady();
        }
    }

    ActionClickListener(QrCodeScanFragment qrCodeScanFragment) {
        this.qrCodeScanFragment = qrCodeScanFragment;
    }
}
