/*
 * Error fallback for the native balance request: it logs the failure and yields BigInteger.ZERO,
 * so the balance stream emits zero instead of an error.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import java.math.BigInteger;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class TomoBalanceErrorMapper2<T, R> implements Function<Throwable, BigInteger> {
    public static final TomoBalanceErrorMapper2 INSTANCE = new TomoBalanceErrorMapper2<>();

    @Override
    public final BigInteger apply(@NotNull Throwable th) {
        Logger.Companion.error("AmountInputFragment > getTomoBalance: " + th.getLocalizedMessage());
        return BigInteger.ZERO;
    }
}
