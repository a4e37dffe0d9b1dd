/*
 * Passes each string other than the literal "0x2" to the view, together with the presenter's
 * transaction id, through submitWithdraw, then hides loading. A "0x2" value does nothing, so
 * loading stays shown.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import java.util.Objects;

import io.reactivex.functions.Consumer;

final class WithdrawTxConsumer<T> implements Consumer<String> {
    final WithdrawPresenter presenter;

    WithdrawTxConsumer(WithdrawPresenter withdrawPresenter) {
        this.presenter = withdrawPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(String it) {
        if (!"0x2".equals(it)) {
            WithdrawScreenView view = this.presenter.getView();
            String txId = this.presenter.getTxId();
            // Throws NullPointerException if no transaction id has been set yet.
            Objects.requireNonNull(txId);
            view.submitWithdraw(txId, it);
            this.presenter.hideLoading();
        }
    }
}
