/*
 * Appends one page of reward items to the candidate detail recycler and stops the refresh spinner.
 * An empty page ends paging, and on page 1 it also adds a NoTransactionCell as the empty state.
 * Each reward in a non-empty page becomes a RewardDetailItem tagged with the presenter's current
 * reward period.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.res.ViewIds;
import app.candidate.model.RewardItemModel;
import app.home.adapter.NoTransactionCell;
import app.home.adapter.RewardDetailItem;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class ReceiveRewardListTask implements Runnable {
    final CandidateDetailActivity activity;
    final int page;
    /**
     * A raw list; the loop casts its elements to RewardItemModel, so any other element type fails
     * there.
     */
    final List rewards;

    @Override
    public final void run() {
        Logger.Logger.log("onReceiveRewardList " + this.page + " " + this.rewards.size());
        int size = this.rewards.size();
        if (size == 0) {
            this.activity.setRefreshing(false);
            CandidateDetailActivity.setHasMore(this.activity, false);
            // Example: page 1 with no rewards shows the empty-state cell, while page 3 with no
            // rewards only stops paging and keeps the earlier rows.
            if (this.page == 1) {
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).addCell(new NoTransactionCell("", null, 2, null));
            }
        } else {
            // Inside this branch the size is above zero, so this always sets has-more to true;
            // paging continues until an empty page arrives.
            CandidateDetailActivity.setHasMore(this.activity, this.rewards.size() > 0);
            for (RewardItemModel item : (List<RewardItemModel>) this.rewards) {
                // Actions are looked up for each item; when they are null, the cell gets a null
                // period.
                CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
                RewardDetailItem cell = new RewardDetailItem(item, null, actions != null ? actions.getRewardType() : null);
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).addCell(cell);
            }

            this.activity.setRefreshing(false);
        }
    }

    ReceiveRewardListTask(CandidateDetailActivity activity, int page, List rewards) {
        this.activity = activity;
        this.page = page;
        this.rewards = rewards;
    }
}
