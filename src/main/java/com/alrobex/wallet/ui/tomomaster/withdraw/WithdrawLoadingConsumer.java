/*
 * Runs when a subscription starts and sets the fragment's message text to the loading string. This
 * is the same text view that BalanceConsumer fills with the balance; the Disposable itself is not
 * kept.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class WithdrawLoadingConsumer<T> implements Consumer<Disposable> {
    final WithdrawFragment withdrawFragment;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Disposable it) {
        FontText txtMessage = (FontText) this.withdrawFragment.findCachedView(ViewIds.txtMessage);
        txtMessage.setText(this.withdrawFragment.getString(R.string.loading));
    }

    WithdrawLoadingConsumer(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }
}
