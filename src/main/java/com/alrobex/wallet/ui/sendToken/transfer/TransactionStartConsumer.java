/*
 * At subscription to the transaction send, logs the start, hides the slider (GONE) and brings the
 * progress bar to the front of its parent, so it draws over its siblings.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TransactionStartConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
        app.storage.Logger.Companion.log("executeTransaction: start ");
        ((com.alrobex.wallet.custom.view.TWSlider) host.fragment.getCachedView(app.res.ViewIds.slideToAct)).setVisibility(8);
        ((android.widget.LinearLayout) host.fragment.getCachedView(app.res.ViewIds.progressBar)).bringToFront();
    }

    TransactionStartConsumer(com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host) {
        this.host = host;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SuccessCallback host;
}
