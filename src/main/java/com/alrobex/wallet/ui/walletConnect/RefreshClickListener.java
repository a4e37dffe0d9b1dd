/*
 * Click listener for the message-signing host whose tap calls the presenter's rejectRequest, the
 * same call RejectClickListener makes from the transaction screen.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class RefreshClickListener implements TouchListener.ButtonClickListener {
    final SignMessageRunnable host;

    RefreshClickListener(SignMessageRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        WalletConnectDetailActivity.getPresenter(this.host.activity).rejectRequest();
    }
}
