/*
 * Confirms a SignMessageFragment2 screen: on click, its MessageSignListener, if one is set, gets
 * onLoadingChanged with that fragment's auto-confirm flag. Otherwise nothing happens, and the view
 * is ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ConfirmTransactionClickListener implements android.view.View.OnClickListener {
    final SignMessageFragment2 $fragment;

    @Override
    public final void onClick(View view) {
        MessageSignListener callback = SignMessageFragment2.getCallback(this.$fragment);
        if (callback != null) {
            callback.onLoadingChanged(SignMessageFragment2.isAutoConfirm(this.$fragment));
        }
    }

    ConfirmTransactionClickListener(SignMessageFragment2 signMessageFragment2) {
        this.$fragment = signMessageFragment2;
    }
}
