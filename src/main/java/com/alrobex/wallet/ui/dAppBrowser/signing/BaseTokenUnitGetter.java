/*
 * Supplies, on each call, the base token unit of the network provider currently set in
 * NetworkConfig, as a zero-argument Kotlin function shared through INSTANCE.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.environment.NetworkConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class BaseTokenUnitGetter extends Lambda<String> implements Function0<String> {
    public static final BaseTokenUnitGetter INSTANCE = new BaseTokenUnitGetter();

    @Override
    @NotNull
    public final String invoke() {
        return NetworkConfig.Companion.getProvider().getBaseTokenUnit();
    }

    BaseTokenUnitGetter() {
        // Arity 0 matches Function0.
        super(0);
    }
}
