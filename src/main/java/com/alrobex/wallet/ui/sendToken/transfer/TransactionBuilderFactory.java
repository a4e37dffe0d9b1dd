/*
 * Lazily builds the wallet API used by SignFragment. It sets the fragment's context and the
 * current network provider on a ClientBuilder, then asks it to build the wallet manager.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.content.Context;

import app.environment.NetworkConfig;
import app.token.ClientBuilder;
import app.token.EthWalletApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class TransactionBuilderFactory extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
  final SignFragment fragment;

  @Override
  @NotNull
  public final EthWalletApi invoke() {
    ClientBuilder builder = new ClientBuilder();
    Context context = this.fragment.getContext();
    // The fragment must be attached, or getContext returns null and checkNotNull throws.
    Intrinsics.checkNotNull(context);
    builder.setContext(context);
    builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
    return builder.buildWalletManager();
  }

  TransactionBuilderFactory(SignFragment fragment) {
    // Zero-argument Kotlin lambda, matching Function0.
    super(0);
    this.fragment = fragment;
  }
}
