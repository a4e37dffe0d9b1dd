package com.alrobex.wallet.ui.masterNodeDetail;

import c.c.c.g_2;

final class CandidateErrorConsumer<T> implements g_2<Throwable> {
    final RewardPresenter owner;

    CandidateErrorConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The throwable is ignored; only the presenter's generic error is shown.
        this.owner.showError();
    }
}
