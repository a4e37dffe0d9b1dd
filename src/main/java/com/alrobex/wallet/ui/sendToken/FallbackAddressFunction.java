/*
 * Error fallback for an RxJava stream of addresses: whatever the failure, the stream yields "0x",
 * which SignAddressConsumer treats as an invalid contract address.
 */
package com.alrobex.wallet.ui.sendToken;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class FallbackAddressFunction<T, R> implements Function<Throwable, String> {

    public static final FallbackAddressFunction INSTANCE = new FallbackAddressFunction<>();

    // Any error maps to "0x"
    @Override
    public final String apply(@NotNull Throwable it) {
        return "0x";
    }
}
