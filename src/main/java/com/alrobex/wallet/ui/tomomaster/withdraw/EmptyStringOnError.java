/*
 * Stateless error mapper shared through INSTANCE. It turns any Throwable into an empty string, so
 * a stream using it emits that string instead of failing, and the error detail is dropped.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyStringOnError<T, R> implements Function<Throwable, String> {
    public static final EmptyStringOnError INSTANCE = new EmptyStringOnError();

    EmptyStringOnError() {
    }

    @Override // io.reactivex.functions.Function
    public final String apply(@NotNull Throwable it) {
        return "";
    }
}
