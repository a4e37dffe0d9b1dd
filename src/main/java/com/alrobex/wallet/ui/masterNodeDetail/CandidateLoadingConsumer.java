package com.alrobex.wallet.ui.masterNodeDetail;

import c.c.b.b_2;
import c.c.c.g_2;

/**
 * Passes each value it receives to the current view's loading display.
 */
final class CandidateLoadingConsumer<T> implements g_2<b_2> {
    final RewardPresenter owner;

    @Override
    public final void accept(b_2 disposable) {
        // The view is fetched from the presenter on every call rather than stored at construction.
        MasterNodeDetailView view = this.owner.getView();
        view.showLoading(disposable);
    }

    CandidateLoadingConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }
}
