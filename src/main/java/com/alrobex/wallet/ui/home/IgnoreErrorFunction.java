/*
 * Raw Rx Function that swallows a Throwable and returns Unit.INSTANCE, turning an error into an
 * ordinary value.
 */
package com.alrobex.wallet.ui.home;

import io.reactivex.functions.Function;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class IgnoreErrorFunction implements Function {
    public static final IgnoreErrorFunction INSTANCE;

    public final void ignoreError(@NotNull Throwable it) {
    }

    @Override
    public Object apply(Object p1) {
        // A non-Throwable argument throws ClassCastException here.
        this.ignoreError((Throwable) p1);
        return Unit.INSTANCE;
    }

    static {
        IgnoreErrorFunction function = new IgnoreErrorFunction();
        INSTANCE = function;
    }
}
