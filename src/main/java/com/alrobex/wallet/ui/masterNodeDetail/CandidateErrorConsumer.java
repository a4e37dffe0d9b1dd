package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Consumer;

final class CandidateErrorConsumer<T> implements Consumer<Throwable> {
    final RewardPresenter owner;

    CandidateErrorConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The throwable is ignored; only the refresh indicator is stopped.
        this.owner.getView().setRefreshing(false);
    }
}
