/*
 * Handles the approve tap on the transaction-signing screen by calling
 * AccessGateNavigator.requestAccessForResult with the send-transaction request code.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.navigation.AccessGateNavigator;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ApproveClickListener implements TouchListener.ButtonClickListener {
    final SignTransactionRunnable host;

    ApproveClickListener(SignTransactionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        // The presenter confirms the transaction only when this call returns true; on false the
        // tap does nothing more here.
        if (AccessGateNavigator.Companion.requestAccessForResult(
                host.activity,
                WalletConnectDetailActivity.getSendTransactionRequestCode(host.activity)
        )) {
            WalletConnectDetailActivity.getPresenter(host.activity).confirmTransaction();
        }
    }
}
