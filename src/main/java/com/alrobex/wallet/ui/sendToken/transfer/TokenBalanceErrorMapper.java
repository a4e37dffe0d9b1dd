/*
 * Error fallback for the token balance request: it logs the failure and substitutes zero, so the
 * stream continues with a zero balance instead of ending in an error.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import java.math.BigDecimal;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class TokenBalanceErrorMapper<T, R> implements Function<Throwable, BigDecimal> {
    public static final TokenBalanceErrorMapper INSTANCE = new TokenBalanceErrorMapper<>();

    @Override
    public final BigDecimal apply(@NotNull Throwable th) {
        Logger.Companion.error("AmountInputFragment > getTRC20Balance: " + th.getLocalizedMessage());
        return BigDecimal.ZERO;
    }
}
