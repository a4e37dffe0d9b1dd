/*
 * Handles a tap on the edit-fee text of the transaction-signing screen by passing the host's
 * SendTransaction to WalletConnectDetailActivity.showEditFee, the same object the screen was built
 * from.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class EditFeeClickListener implements TouchListener.ButtonClickListener {
    final SignTransactionRunnable host;

    EditFeeClickListener(SignTransactionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        WalletConnectDetailActivity.showEditFee(this.host.activity, host.transaction);
    }
}
