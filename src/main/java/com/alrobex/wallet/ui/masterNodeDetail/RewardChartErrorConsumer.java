package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Consumer;

final class RewardChartErrorConsumer<T> implements Consumer<Throwable> {
    final RewardPresenter owner;

    RewardChartErrorConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        // Nothing is logged or inspected; only the refresh indicator is stopped.
        this.owner.getView().setRefreshing(false);
    }
}
