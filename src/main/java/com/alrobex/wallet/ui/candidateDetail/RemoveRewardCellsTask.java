/*
 * Only logs the removeAllRewardCell event through the presenter actions, and skips it when there
 * are none; it removes no cells itself.
 */
package com.alrobex.wallet.ui.candidateDetail;

final class RemoveRewardCellsTask implements Runnable {
    final CandidateDetailActivity activity;

    @Override
    public final void run() {
        CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
        if (actions != null) {
            actions.logEvent("removeAllRewardCell");
        }
    }

    RemoveRewardCellsTask(CandidateDetailActivity activity) {
        this.activity = activity;
    }
}
