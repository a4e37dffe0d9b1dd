/*
 * Hands each new subscription's Disposable to the presenter's view through addDisposable, so the
 * view keeps hold of it.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class DisposableConsumer<T> implements Consumer<Disposable> {
    final WithdrawPresenter presenter;

    DisposableConsumer(WithdrawPresenter withdrawPresenter) {
        this.presenter = withdrawPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Disposable it) {
        WithdrawScreenView view = this.presenter.getView();
        view.addDisposable(it);
    }
}
