/*
 * Replaces a failed balance request with a zero balance after logging the error's localized
 * message. It is stateless and is shared through one static instance.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class BalanceErrorZeroFallback<T, R> implements io.reactivex.functions.Function<Throwable, java.math.BigInteger> {

    @Override
    public final java.math.BigInteger apply(@org.jetbrains.annotations.NotNull Throwable it) {
        app.storage.Logger.Companion.log(("HomePresenter > getTokenBalance: onErrorReturn " + it.getLocalizedMessage()));
        return java.math.BigInteger.ZERO;
    }
    public static final com.alrobex.wallet.ui.sendToken.transfer.BalanceErrorZeroFallback instance = new com.alrobex.wallet.ui.sendToken.transfer.BalanceErrorZeroFallback();
}
