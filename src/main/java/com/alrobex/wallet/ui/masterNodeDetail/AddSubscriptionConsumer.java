/*
 * On subscription, forwards the Disposable to the view the presenter returns at that moment, using
 * addDisposable; it keeps nothing but the presenter reference.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class AddSubscriptionConsumer<T> implements Consumer<Disposable> {
    final RewardPresenter presenter;

    AddSubscriptionConsumer(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        this.presenter.getView().addDisposable(disposable);
    }
}
