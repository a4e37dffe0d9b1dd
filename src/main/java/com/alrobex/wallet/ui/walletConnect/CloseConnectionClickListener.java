/*
 * Button listener that closes the WalletConnect connection through the presenter of the activity
 * held by the given WalletConnectApproveRunnable.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class CloseConnectionClickListener implements TouchListener.ButtonClickListener {
    final WalletConnectApproveRunnable approveRunnable;

    CloseConnectionClickListener(WalletConnectApproveRunnable walletConnectApproveRunnable) {
        this.approveRunnable = walletConnectApproveRunnable;
    }

    @Override
    public void onClick(@Nullable View view) {
        // The clicked view is not read, and unlike the dialog confirm action this does not finish
        // the activity.
        WalletConnectDetailActivity.getPresenter(this.approveRunnable.activity).closeConnection();
    }
}
