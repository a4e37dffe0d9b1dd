package com.alrobex.wallet.ui.masterNodeDetail;

import c.c.c.g_2;

final class RewardChartErrorConsumer<T> implements g_2<Throwable> {
    final RewardPresenter owner;

    RewardChartErrorConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        // Nothing is logged or inspected; only the generic error is shown.
        this.owner.showError();
    }
}
