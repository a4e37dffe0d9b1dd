/*
 * Stateless singleton factory; each invoke returns a separate Moshi instance built with only the
 * default adapters.
 */
package com.alrobex.wallet.ui.walletConnect;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MoshiProvider extends Lambda<Moshi> implements Function0<Moshi> {
    public static final MoshiProvider INSTANCE = new MoshiProvider();

    @Override
    public final Moshi invoke() {
        return new Moshi.Builder().build();
    }

    MoshiProvider() {
        super(0);
    }
}
