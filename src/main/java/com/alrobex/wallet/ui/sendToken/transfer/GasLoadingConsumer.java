/*
 * At subscription to the gas estimate, logs the start and makes the signing screen's loading
 * container visible.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class GasLoadingConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
        app.storage.Logger.Companion.log("calculateGas: start ");
        android.widget.LinearLayout containerLoading = (android.widget.LinearLayout)fragment.getCachedView(app.res.ViewIds.containerLoading);
        // 0 is View.VISIBLE.
        containerLoading.setVisibility(0);
    }

    GasLoadingConsumer(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
