/*
 * Builds the EthWalletApi for the presenter on demand. Each invoke creates a ClientBuilder, sets
 * the presenter view's context and the current network provider, and returns the result of
 * buildWalletManager.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.token.ClientBuilder;
import app.token.EthWalletApi;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletClientInitializer extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
    final WalletConnectDetailPresenter presenter;

    @NotNull
    @Override
    public final EthWalletApi invoke() {
        ClientBuilder builder = new ClientBuilder();
        // Context and network provider are fetched when invoke runs, not when this object is
        // created.
        builder.setContext(presenter.getView().getContext());
        builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return builder.buildWalletManager();
    }

    WalletClientInitializer(WalletConnectDetailPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
