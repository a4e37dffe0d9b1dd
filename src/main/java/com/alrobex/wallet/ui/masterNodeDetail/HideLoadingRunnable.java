package com.alrobex.wallet.ui.masterNodeDetail;

/**
 * Ends loading on the view. Does nothing when no view is attached.
 */
final class HideLoadingRunnable implements Runnable {
    final MasternodeDetailActivity activity;

    HideLoadingRunnable(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public final void run() {
        MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
        if (view != null) {
            view.finishLoading();
        }
    }
}
