/*
 * Error fallback for the token balance stream that logs the failure and shows its message on the
 * TRC20 signing sheet. It then substitutes a zero balance so the stream still yields a value.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigDecimal;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class BalanceErrorFallback<T, R> implements Function<Throwable, BigDecimal> {
    final SignTRC20TransactionFragment fragment;

    BalanceErrorFallback(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final BigDecimal apply(@NotNull Throwable error) {
        Logger.INSTANCE.error("SignTRC20TransactionFragment > getTokenBalance > 336: " + error);
        SignTRC20TransactionFragment.showError(this.fragment, error.getLocalizedMessage());
        // Returning a value instead of rethrowing turns the error into a normal emission of zero.
        return BigDecimal.ZERO;
    }
}
