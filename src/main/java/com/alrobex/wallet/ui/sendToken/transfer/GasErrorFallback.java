/*
 * Handles a failed gas estimate. It logs the error, passes the throwable to the signing screen's
 * estimate-error handler, and returns zero as the replacement value.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class GasErrorFallback<T, R> implements io.reactivex.functions.Function<Throwable, java.math.BigInteger> {

    @Override
    public final java.math.BigInteger apply(@org.jetbrains.annotations.NotNull Throwable it) {
        app.storage.Logger.Companion.log(("calculateGas: onErrorReturn " + it + " "));
        // The fragment is told about the error before zero is returned, because a zero on its own
        // looks like a normal estimate.
        com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.onEstimateError(fragment, it);
        return java.math.BigInteger.ZERO;
    }

    GasErrorFallback(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
