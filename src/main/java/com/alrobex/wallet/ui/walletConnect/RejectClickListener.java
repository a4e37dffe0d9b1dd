/*
 * Handles the reject button on the transaction-signing screen by calling the presenter's
 * rejectRequest directly, with no access-gate check, unlike approval.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class RejectClickListener implements TouchListener.ButtonClickListener {
    final SignTransactionRunnable host;

    RejectClickListener(SignTransactionRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        WalletConnectDetailActivity.getPresenter(this.host.activity).rejectRequest();
    }
}
