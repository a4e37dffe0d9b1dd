/*
 * Reports a failed transaction send to the signing screen's submit-error handler through the host
 * callback's fragment, and returns "0x" as the replacement value.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TransactionErrorFallback<T, R> implements io.reactivex.functions.Function<Throwable, String> {

    @Override
    public final java.lang.String apply(@org.jetbrains.annotations.NotNull() Throwable it) {
        com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.onSubmitError(host.fragment, it);
        return "0x";
    }

    TransactionErrorFallback(com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host) {
        this.host = host;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host;
}
