/*
 * Passes the Disposable received when an RxJava chain is subscribed to the presenter's current
 * view via addDisposable; getView() is read at each call, not at construction.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class AddRewardDisposableConsumer<T> implements Consumer<Disposable> {
    final RewardPresenter presenter;

    AddRewardDisposableConsumer(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        this.presenter.getView().addDisposable(disposable);
    }
}
