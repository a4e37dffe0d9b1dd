/*
 * Maps any Throwable to BigInteger.ZERO, so a failed RxJava step yields zero as a value instead of
 * an error; one shared, stateless INSTANCE serves every use.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.functions.Function;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class ErrorToZeroMapper<T, R> implements Function<Throwable, BigInteger> {
    public static final ErrorToZeroMapper INSTANCE = new ErrorToZeroMapper();

    @Override
    @NotNull
    public final BigInteger apply(@NotNull Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        return BigInteger.ZERO;
    }
}
