/*
 * RxJava consumer that hands each received Disposable to the presenter's view, which collects it
 * through addDisposable.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class DisposableConsumer implements Consumer<Disposable> {
    final WithdrawalsPresenter owner;

    DisposableConsumer(WithdrawalsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Disposable disposable) {
        owner.getView().addDisposable(disposable);
    }
}
