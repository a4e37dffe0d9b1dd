/*
 * Serves as an error fallback that turns any failure into an empty string; VoteSubmitConsumer
 * ignores that empty string, just as it ignores a pending result.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyStringMapper<T, R> implements Function<Throwable, String> {
    public static final EmptyStringMapper INSTANCE = new EmptyStringMapper();

    EmptyStringMapper() {
    }

    @Override
    public final String apply(@NotNull Throwable it) {
        return "";
    }
}
