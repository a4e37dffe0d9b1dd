/*
 * Handles a failed balance lookup on the signing screen by showing the error3 text in the message
 * view and returning zero as the replacement balance value.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class BalanceErrorFallback<T, R> implements io.reactivex.functions.Function<Throwable, java.math.BigInteger> {

    @Override
    public final java.math.BigInteger apply(@org.jetbrains.annotations.NotNull Throwable it) {
        android.widget.TextView txtMessage = (com.alrobex.wallet.custom.view.FontText)fragment.getCachedView(app.res.ViewIds.txtMessage);
        txtMessage.setText(fragment.getString(com.alrobex.wallet.R.string.error3));
        return java.math.BigInteger.ZERO;
    }

    BalanceErrorFallback(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
