/*
 * Inserts the withdrawal list as the first cell of the recycler view, then asks the presenter to
 * refresh the candidates, so the withdrawal cell is placed before the refresh request goes out.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.res.ViewIds;
import app.wallet.core.data.model.WithdrawListModel;
import app.home.adapter.WithdrawDataListCell;

import com.jaychang.srv.SimpleRecyclerView;

final class WithdrawalsReadyRunnable implements Runnable {
    WithdrawalsReadyRunnable(AllCandidateListActivity activity, WithdrawListModel withdrawals) {
        this.activity = activity;
        this.withdrawals = withdrawals;
    }

    public final void run() {
        // An empty list adds no cell, but the refresh below still runs.
        if (this.withdrawals.getItems().size() != 0) {
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).addCell(0, new WithdrawDataListCell(this.withdrawals, (WithdrawDataListCell.WithdrawItemClickListener)(new WithdrawalClickHandler(this))));
        }

        AllCandidateListPresenter presenter = AllCandidateListActivity.getPresenter(this.activity);
        if (presenter != null) {
            // Runs after every withdrawal update; if the presenter is null, nothing is refreshed.
            presenter.refreshCandidates();
        }

    }

    final AllCandidateListActivity activity;
    final WithdrawListModel withdrawals;
}
