/*
 * Kotlin zero-argument function that builds a wallet API client from the withdraw fragment's
 * context and the current network provider. Each invoke builds a new client.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import android.content.Context;

import java.util.Objects;

import app.token.ClientBuilder;
import app.token.EthWalletApi;
import app.environment.NetworkConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class Web3ProviderLazy extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
    final WithdrawFragment withdrawFragment;

    @Override // kotlin.jvm.functions.Function0
    @NotNull
    public final EthWalletApi invoke() {
        ClientBuilder clientBuilder = new ClientBuilder();
        Context context = this.withdrawFragment.getContext();
        // Throws NullPointerException if the fragment has no context when invoked, such as when it
        // is detached.
        Objects.requireNonNull(context);
        clientBuilder.setContext(context);
        clientBuilder.setNetworkProvider(NetworkConfig.Companion.getProvider());
        return clientBuilder.buildWalletManager();
    }

    Web3ProviderLazy(WithdrawFragment fragment) {
        // The arity of 0 matches the Function0 interface this lambda implements.
        super(0);
        this.withdrawFragment = fragment;
    }
}
