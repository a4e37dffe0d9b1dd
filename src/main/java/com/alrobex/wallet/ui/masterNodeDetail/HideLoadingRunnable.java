package com.alrobex.wallet.ui.masterNodeDetail;

/**
 * Asks the presenter for the next rewards once the reward cells are removed.
 */
final class HideLoadingRunnable implements Runnable {
    final MasternodeDetailActivity activity;

    HideLoadingRunnable(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public final void run() {
        MasternodeDetailView view = this.activity.getPresenter();
        if (view != null) {
            view.reloadRewards();
        }
    }
}
