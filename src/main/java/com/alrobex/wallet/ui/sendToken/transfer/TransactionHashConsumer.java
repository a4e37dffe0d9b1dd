/*
 * Passes a successful send's result string to the signing screen's link handler. It skips this
 * when the fragment is no longer added.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TransactionHashConsumer<T> implements io.reactivex.functions.Consumer<String> {

    @Override
    public final void accept(java.lang.String it) {
        if (!host.fragment.isAdded()) {
            return;
        }
        com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment.onLinkRequested(host.fragment, it);
    }

    TransactionHashConsumer(com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host) {
        this.host = host;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host;
}
