/*
 * Runs at subscription time, since it receives the Disposable, and sets the signing screen's
 * contract name view to the localized loading text before any result arrives.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class ContractNameLoadingConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
        android.widget.TextView txtContractName = (com.alrobex.wallet.custom.view.FontText)fragment.getCachedView(app.res.ViewIds.txtContractName);
        txtContractName.setText(fragment.getString(com.alrobex.wallet.R.string.loading));
    }

    ContractNameLoadingConsumer(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
