/*
 * Delivers a successful gas estimate to the signing screen's amount-loaded handler after logging
 * it. It does so only while the fragment is still added, since the result may arrive after the
 * fragment has left.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class GasSuccessConsumer<T> implements io.reactivex.functions.Consumer<java.math.BigInteger> {

    @Override
    public final void accept(java.math.BigInteger it) {
        if (!fragment.isAdded()) {
            return;
        }
        app.storage.Logger.Companion.log(("calculateGas: doOnSuccess " + it + " "));
        final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment signTxFragment = fragment;
        com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.onAmountLoaded(signTxFragment, it);
    }

    GasSuccessConsumer(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
