/*
 * Stateless singleton factory; each invoke builds a new OkHttpClient with default settings, so
 * repeated calls give separate clients, each with its own connection pool.
 */
package com.alrobex.wallet.ui.walletConnect;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    @NotNull
    @Override
    public final OkHttpClient invoke() {
        return new OkHttpClient.Builder().build();
    }

    HttpClientProvider() {
        super(0);
    }
}
