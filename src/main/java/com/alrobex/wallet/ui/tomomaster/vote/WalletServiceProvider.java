/*
 * Builds the wallet API on demand: each call to invoke creates a new ClientBuilder, gives it the
 * fragment's context and the configured network provider, and returns the built wallet manager.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.content.Context;

import app.environment.NetworkConfig;
import app.token.ClientBuilder;
import app.token.EthWalletApi;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletServiceProvider extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
    final VoteMasternodeFragment fragment;

    WalletServiceProvider(VoteMasternodeFragment voteMasternodeFragment) {
        // The 0 is the Lambda arity, matching the zero parameters of Function0.
        super(0);
        this.fragment = voteMasternodeFragment;
    }

    @Override
    @NotNull
    public final EthWalletApi invoke() {
        ClientBuilder clientBuilder = new ClientBuilder();
        Context context = this.fragment.getContext();
        // Throws NullPointerException if invoked while the fragment has no context, as happens
        // when it is not attached to an activity.
        Objects.requireNonNull(context);
        clientBuilder.setContext(context);
        clientBuilder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return clientBuilder.buildWalletManager();
    }
}
