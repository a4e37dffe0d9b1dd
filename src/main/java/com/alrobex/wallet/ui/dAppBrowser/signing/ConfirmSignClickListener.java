/*
 * Confirm button handler for the TomoX cancel-order signing sheet that reports the fragment's
 * auto-confirm flag to the sign callback through onLoadingChanged.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ConfirmSignClickListener implements View.OnClickListener {
    final SignTomoXCancelOrderFragment fragment;

    ConfirmSignClickListener(SignTomoXCancelOrderFragment signTomoXCancelOrderFragment) {
        this.fragment = signTomoXCancelOrderFragment;
    }

    @Override
    public final void onClick(View view) {
        MessageSignListener callback = SignTomoXCancelOrderFragment.getCallback(this.fragment);
        // Without a registered callback the tap has no effect.
        if (callback != null) {
            callback.onLoadingChanged(SignTomoXCancelOrderFragment.isAutoConfirm(this.fragment));
        }
    }
}
