/*
 * Builds a new wallet client on each call: a fresh ClientBuilder gets the fragment's context and
 * the currently configured network provider, then produces the wallet manager.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.content.Context;

import app.token.ClientBuilder;
import app.token.EthWalletApi;
import app.environment.NetworkConfig;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletClientProvider extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
    final VoteMasternodeFragment fragment;

    @Override
    @NotNull
    public final EthWalletApi invoke() {
        ClientBuilder clientBuilder = new ClientBuilder();
        Context context = fragment.getContext();
        // The fragment must be attached. With no context this throws before any client is built.
        Objects.requireNonNull(context);
        clientBuilder.setContext(context);
        clientBuilder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return clientBuilder.buildWalletManager();
    }

    WalletClientProvider(VoteMasternodeFragment voteMasternodeFragment) {
        // An arity of 0 for the Lambda base matches Function0.
        super(0);
        this.fragment = voteMasternodeFragment;
    }
}
