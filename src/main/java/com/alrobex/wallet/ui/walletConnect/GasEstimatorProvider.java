/*
 * Shared stateless factory whose invoke returns a new WalletSecretInteractor on every call. The
 * single INSTANCE holds no state, so it can be reused as a lazy initializer.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.wallet.secret.WalletSecretInteractor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class GasEstimatorProvider extends Lambda<WalletSecretInteractor> implements Function0<WalletSecretInteractor> {
    public static final GasEstimatorProvider INSTANCE = new GasEstimatorProvider();

    @NotNull
    @Override
    public final WalletSecretInteractor invoke() {
        return new WalletSecretInteractor();
    }

    GasEstimatorProvider() {
        super(0);
    }
}
