/*
 * Runnable that appends the reward chart cell to the detail list and then starts loading rewards.
 * It first copies the presenter's current grouping and display mode onto the section header, then
 * records where the chart will sit, adds a RewardChartCell wired to a Candidate2 callback, and
 * calls reloadRewards. Any exception is logged instead of thrown.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.R;
import app.home.adapter.RewardChartCell;
import app.home.adapter.TransactionSectionCell;
import app.candidate.model.RewardChartModel;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

final class ButtonLayoutListener implements Runnable {
    final MasternodeDetailActivity activity;
    final RewardChartModel model;

    ButtonLayoutListener(MasternodeDetailActivity masternodeDetailActivity, RewardChartModel rewardChartModel) {
        this.activity = masternodeDetailActivity;
        this.model = rewardChartModel;
    }

    @Override
    public final void run() {
        try {
            TransactionSectionCell sectionCell = this.activity.getSectionHeader();
            MasternodeDetailView view = this.activity.getPresenter();
            sectionCell.setGrouping(view.currentGroupType());
            sectionCell = this.activity.getSectionHeader();
            view = this.activity.getPresenter();
            sectionCell.setDisplayMode(view.currentDisplayMode());
            // The item count taken before adding equals the new chart cell's index (3 existing
            // cells put the chart at 3), which Candidate2.onItemSelected later uses to update that
            // cell.
            this.activity.setRemoveFromIndex(((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).getItemCount());
            ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).addCell(new RewardChartCell(this.model, new Candidate2(this.activity)));
            view = this.activity.getPresenter();
            view.currentDisplayMode();
            view = this.activity.getPresenter();
            view.reloadRewards();
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
    }
}
