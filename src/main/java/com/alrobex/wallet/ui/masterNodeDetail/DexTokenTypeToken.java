/*
 * Runnable that refreshes an existing reward chart in the detail list with a new model. It removes
 * the reward cells through the activity, then copies the presenter's current grouping and display
 * mode onto the section header. After that it scans the list's cells for the first RewardChartCell
 * and updates it in place. Throwables are caught and logged.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.R;
import app.home.adapter.RewardChartCell;
import app.home.adapter.TransactionSectionCell;
import app.candidate.model.RewardChartModel;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

final class DexTokenTypeToken implements Runnable {
    final MasternodeDetailActivity activity;
    final RewardChartModel model;

    DexTokenTypeToken(MasternodeDetailActivity masternodeDetailActivity, RewardChartModel rewardChartModel) {
        this.activity = masternodeDetailActivity;
        this.model = rewardChartModel;
    }

    @Override
    public final void run() {
        try {
            this.activity.callRemoveRewardCells();
            MasternodeDetailView view = this.activity.getPresenter();
            view.currentDisplayMode();
            TransactionSectionCell sectionCell = this.activity.getSectionHeader();
            view = this.activity.getPresenter();
            sectionCell.setGrouping(view.currentGroupType());
            sectionCell = this.activity.getSectionHeader();
            view = this.activity.getPresenter();
            sectionCell.setDisplayMode(view.currentDisplayMode());
            SimpleRecyclerView simpleRecyclerView = (SimpleRecyclerView) this.activity.findView(R.id.recyclerView);
            int i = 0;
            // replace the model of the first chart cell in the list
            for (Object next : simpleRecyclerView.getAllCells()) {
                // i tracks the position of the cell being checked; with two rows before the chart,
                // the chart is found at 2.
                int i2 = i + 1;
                com.jaychang.srv.SimpleCell cell = (com.jaychang.srv.SimpleCell) next;
                if (cell instanceof RewardChartCell) {
                    // The chart's position is recorded before the update so
                    // Candidate2.onItemSelected redraws the same index; if no chart cell exists,
                    // neither the index nor any cell changes.
                    this.activity.setRemoveFromIndex(i);
                    ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).updateCell(i, this.model);
                    break;
                }
                i = i2;
            }
        } catch (Throwable e) {
            Logger.INSTANCE.log(e);
        }
    }
}
