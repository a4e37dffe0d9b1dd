/*
 * Click listener that asks the QR scan fragment to request camera permission; the clicked view is
 * ignored.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final QrCodeScanFragment host;

	ConfirmClickListener(QrCodeScanFragment host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		QrCodeScanFragment.requestCameraPermission(host);
	}
}
