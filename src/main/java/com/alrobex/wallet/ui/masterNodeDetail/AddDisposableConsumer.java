/*
 * Hands each new RxJava subscription's Disposable to the presenter's view through addDisposable,
 * so the view holds it with its other subscriptions; the view is fetched anew on every call.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class AddDisposableConsumer<T> implements Consumer<Disposable> {
    final RewardPresenter presenter;

    AddDisposableConsumer(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        this.presenter.getView().addDisposable(disposable);
    }
}
