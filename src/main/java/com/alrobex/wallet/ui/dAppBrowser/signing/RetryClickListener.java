/*
 * Retry button handler for the TRC20 signing sheet that only calls showLoading on the fragment; it
 * passes no arguments and keeps no state of its own.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class RetryClickListener implements TouchListener.ButtonClickListener {
    final SignTRC20TransactionFragment fragment;

    RetryClickListener(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        SignTRC20TransactionFragment.showLoading(this.fragment);
    }
}
