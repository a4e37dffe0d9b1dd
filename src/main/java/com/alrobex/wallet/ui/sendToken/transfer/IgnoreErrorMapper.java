/*
 * A shared, stateless mapper that turns any Throwable into Unit, so an error-returning step
 * replaces a failure with a plain completion value; consumeError does nothing with the error.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.functions.Function;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class IgnoreErrorMapper<T, R> implements Function<Throwable, Unit> {
    public static final IgnoreErrorMapper INSTANCE = new IgnoreErrorMapper();

    @Override
    public Unit apply(Throwable it) {
        consumeError(it);
        return Unit.INSTANCE;
    }

    public final void consumeError(@NotNull Throwable it) {
    }
}
