package com.alrobex.wallet.ui.walletConnect;

import app.token.ClientBuilder;
import app.token.WalletService;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Same setup as WalletClientInitializer, but it ends with buildKeyStore and yields a
 * WalletService, not an EthWalletApi.
 */
final class AltWalletClientInitializer extends Lambda<WalletService> implements Function0<WalletService> {
    final WalletConnectPresenter presenter;

    @NotNull
    @Override
    public final WalletService invoke() {
        ClientBuilder builder = new ClientBuilder();
        builder.setContext(presenter.getView().getContext());
        builder.setNetworkProvider(NetworkConfig.Companion.getNetworkProvider());
        return builder.buildKeyStore();
    }

    AltWalletClientInitializer(WalletConnectPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
