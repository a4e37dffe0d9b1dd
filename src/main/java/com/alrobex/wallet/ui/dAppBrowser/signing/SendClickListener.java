/*
 * Send button handler for the TRC20 signing sheet that reports the fragment's pending flag to the
 * transaction callback through onLoadingChanged.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final SignTRC20TransactionFragment fragment;

    SendClickListener(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void onClick(View view) {
        TransactionSignListener callback = SignTRC20TransactionFragment.getCallback(this.fragment);
        // With no callback set, the click does nothing.
        if (callback != null) {
            callback.onLoadingChanged(SignTRC20TransactionFragment.isPending(this.fragment));
        }
    }
}
