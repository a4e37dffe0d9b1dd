/*
 * On subscription, passes the Disposable to the presenter's view through addDisposable; no loading
 * indicator or other state is changed here.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class RewardLoadingConsumer<T> implements Consumer<Disposable> {
    final RewardPresenter owner;

    @Override
    public final void accept(Disposable disposable) {
        RewardListView view = this.owner.getView();
        view.addDisposable(disposable);
    }

    RewardLoadingConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }
}
