/*
 * At subscription time, writes the localized error3 text into the signing screen's message view.
 * It receives the Disposable and ignores it.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TxtMessageErrorConsumer<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    @Override
    public final void accept(io.reactivex.disposables.Disposable it) {
        android.widget.TextView txtMessage = (com.alrobex.wallet.custom.view.FontText)fragment.getCachedView(app.res.ViewIds.txtMessage);
        txtMessage.setText(fragment.getString(com.alrobex.wallet.R.string.error3));
    }

    TxtMessageErrorConsumer(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
