/*
 * Button listener that opens the QR decoding screen through QRDecodeRouter, started from the
 * captured add-token activity; the clicked view argument is not used and may be null.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import android.view.View;

import app.navigation.QRDecodeRouter;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class QrScanClickListener implements TouchListener.ButtonClickListener {
    final /* synthetic */ AddTokenActivity activity;

    @Override
    public void onClick(@Nullable View view) {
        QRDecodeRouter.Companion.start(this.activity);
    }

    QrScanClickListener(AddTokenActivity addTokenActivity) {
        this.activity = addTokenActivity;
    }
}
