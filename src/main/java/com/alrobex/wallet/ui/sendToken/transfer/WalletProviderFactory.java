/*
 * A Function0 factory that builds a wallet API client for CandidateProposeFragment. It gives a new
 * ClientBuilder the fragment's context and the current network provider, then returns the result
 * of buildWalletManager. Each call creates a new builder.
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

final class WalletProviderFactory extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
    final CandidateProposeFragment presenter;

    @Override
    @NotNull
    public final EthWalletApi invoke() {
        ClientBuilder clientBuilder = new ClientBuilder();
        Context context = this.presenter.getContext();
        // The fragment must be attached when this runs; a null context throws NullPointerException
        // here.
        Objects.requireNonNull(context);
        clientBuilder.setContext(context);
        clientBuilder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return clientBuilder.buildWalletManager();
    }

    WalletProviderFactory(CandidateProposeFragment candidateProposeFragment) {
        // The arity of 0 passed to Lambda matches invoke, which takes no arguments.
        super(0);
        this.presenter = candidateProposeFragment;
    }
}
