/*
 * On a load error, turns off the view's refresh indicator; the Throwable itself is not logged or
 * passed on.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer<T> implements Consumer<Throwable> {
    final RewardPresenter presenter;

    LoadErrorConsumer(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.getView().setRefreshing(false);
    }
}
