/*
 * Builds a WalletService on demand for the presenter. Each invoke call creates a new
 * ClientBuilder, gives it the presenter view's context and the current network provider, and
 * returns the result of buildKeyStore.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.token.ClientBuilder;
import app.token.WalletService;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class AltWalletClientInitializer extends Lambda<WalletService> implements Function0<WalletService> {
    final WalletConnectDetailPresenter presenter;

    @NotNull
    @Override
    public final WalletService invoke() {
        ClientBuilder builder = new ClientBuilder();
        // The view's context is read when invoke runs, not when this object is created, so the
        // presenter's view must be available at that point.
        builder.setContext(presenter.getView().getContext());
        builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return builder.buildKeyStore();
    }

    AltWalletClientInitializer(WalletConnectDetailPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
