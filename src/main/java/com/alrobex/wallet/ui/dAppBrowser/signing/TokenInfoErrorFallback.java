/*
 * Error fallback for the token metadata request that logs the failure and shows its message on the
 * signing sheet. It then returns a placeholder triple so the stream still emits a value.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Function;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

final class TokenInfoErrorFallback<T, R> implements Function<Throwable, Triple<? extends String, ? extends String, ? extends Integer>> {
    final SignTRC20TransactionFragment fragment;

    TokenInfoErrorFallback(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final Triple<String, String, Integer> apply(@NotNull Throwable error) {
        Logger.INSTANCE.error("SignTRC20TransactionFragment > getTokenInfo > 288: " + error);
        SignTRC20TransactionFragment.showError(this.fragment, error.getLocalizedMessage());
        // The placeholder has "|" for both the name and the symbol and 0 decimals, so any balance
        // scaled with it is divided by 10^0, which is 1.
        return new Triple<>("|", "|", Integer.valueOf(0));
    }
}
