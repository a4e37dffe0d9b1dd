/*
 * Both ends of the signing step, a produced signature or a cancel, close the send activity in the
 * same way.
 */
package com.alrobex.wallet.ui.sendToken;

import com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment;

import org.jetbrains.annotations.NotNull;

public final class SignatureCallback implements SignTxFragment.SignCallback {
    final SendTokenActivity activity;

    SignatureCallback(SendTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSigned(@NotNull String signature) {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
