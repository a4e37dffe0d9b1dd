/*
 * Serves as the error fallback for a balance stream: it logs the failure message and substitutes a
 * zero balance, so downstream consumers get a value instead of an error.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import java.math.BigInteger;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class BalanceFallbackMapper<T, R> implements Function<Throwable, BigInteger> {
    /**
     * Holds no state, so this one shared instance serves every stream.
     */
    public static final BalanceFallbackMapper INSTANCE = new BalanceFallbackMapper();

    BalanceFallbackMapper() {
    }

    @Override
    public final BigInteger apply(@NotNull Throwable it) {
        Logger.Logger.error("IInputView > getTokenBalanceFromChain: " + it.getLocalizedMessage());
        return BigInteger.ZERO;
    }
}
