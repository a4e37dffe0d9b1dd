package com.alrobex.wallet.ui.walletConnect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Shared stateless instance. Every invoke builds a fresh result instead of reusing one.
 */
final class HttpClientProvider extends Lambda<interceptor.E> implements Function0<interceptor.E> {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    @NotNull
    @Override
    public final interceptor.E invoke() {
        return new interceptor.E.a_2().a();
    }

    HttpClientProvider() {
        super(0);
    }
}
