/*
 * Builds a wallet API for the withdraw fragment from its context and the globally configured
 * network provider; each call creates a new builder and a new wallet manager.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.content.Context;

import app.token.ClientBuilder;
import app.token.EthWalletApi;
import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WithdrawWalletBuilderSupplier extends Lambda<EthWalletApi> implements Function0<EthWalletApi> {
	final WithdrawFragment fragment;

	WithdrawWalletBuilderSupplier(WithdrawFragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	@NotNull
	public final EthWalletApi invoke() {
		ClientBuilder builder = new ClientBuilder();
		Context context = this.fragment.getContext();
		// Throws NullPointerException when the withdraw fragment has no context, as when it is not
		// attached.
		Intrinsics.checkNotNull(context);
		builder.setContext(context);
		builder.setNetworkProvider(NetworkConfig.Companion.getProvider());
		return builder.buildWalletManager();
	}
}
