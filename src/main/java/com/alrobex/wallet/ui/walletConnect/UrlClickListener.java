/*
 * Click listener that passes the string it was built with to
 * WalletConnectDetailActivity.showDetail. The host runnable is used only to reach the activity,
 * and value is fixed at construction.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class UrlClickListener implements TouchListener.ButtonClickListener {
    final SignMessageRunnable host;
    final String value;

    UrlClickListener(SignMessageRunnable host, String value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public void onClick(@Nullable View view) {
        WalletConnectDetailActivity.showDetail(this.host.activity, value);
    }
}
