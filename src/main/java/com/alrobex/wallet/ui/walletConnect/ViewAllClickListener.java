/*
 * Handles the view-all button on the transaction-signing screen by passing the host's
 * SendTransaction to WalletConnectDetailActivity.showTransactionDetail, so one request object
 * drives both views.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ViewAllClickListener implements TouchListener.ButtonClickListener {
    final SignTransactionRunnable host;

    ViewAllClickListener(SignTransactionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        WalletConnectDetailActivity.showTransactionDetail(this.host.activity, host.transaction);
    }
}
