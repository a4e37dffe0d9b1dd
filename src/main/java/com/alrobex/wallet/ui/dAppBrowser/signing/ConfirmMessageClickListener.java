/*
 * On click, tells the SignMessageFragment's listener that loading changed and passes the
 * fragment's auto-confirm flag. With no listener registered the click does nothing, and the
 * clicked view is unused.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ConfirmMessageClickListener implements android.view.View.OnClickListener {
    final SignMessageFragment $fragment;

    @Override
    public final void onClick(View view) {
        MessageSignListener callback = SignMessageFragment.getCallback(this.$fragment);
        if (callback != null) {
            callback.onLoadingChanged(SignMessageFragment.isAutoConfirm(this.$fragment));
        }
    }

    ConfirmMessageClickListener(SignMessageFragment signMessageFragment) {
        this.$fragment = signMessageFragment;
    }
}
