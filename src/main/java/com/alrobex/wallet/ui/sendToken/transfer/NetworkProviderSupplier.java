/*
 * Supplies the network provider for the amount fragment. It logs the selected token's chain, or
 * null when nothing is selected, then returns the globally configured provider.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.weldazo.w3jl.entity.IProvider;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import app.environment.NetworkConfig;
import app.storage.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NetworkProviderSupplier extends Lambda<IProvider> implements Function0<IProvider> {
	final AmountInputFragment fragment;

	NetworkProviderSupplier(AmountInputFragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	@NotNull
	public final IProvider invoke() {
		TokenWithBalance selectedToken = AmountInputFragment.getSelectedToken(this.fragment);
		Logger.companion.info("AmountInputFragment > networkProvider: " + (selectedToken != null ? selectedToken.getChain() : null));
		// The provider does not vary with the selected token; the chain only appears in the log.
		return NetworkConfig.Companion.getProvider();
	}
}
