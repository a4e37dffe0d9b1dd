/*
 * Handles the disconnect button on the connected screen by passing the host activity and the
 * dApp's name to WalletConnectDetailActivity.topic.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import app.storage.TouchListener;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class DisconnectClickListener implements TouchListener.ButtonClickListener {
    final WalletConnectConnectedRunnable host;

    DisconnectClickListener(WalletConnectConnectedRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(@Nullable View view) {
        // With no peer metadata the name passed is null, not the "[NULL]" text the screens
        // display.
        WalletConnectDetailActivity.topic(this.host.activity, Optional.ofNullable(this.host.session.peerMeta())
                .map(meta -> meta.getName())
                .orElse(null));
    }
}
