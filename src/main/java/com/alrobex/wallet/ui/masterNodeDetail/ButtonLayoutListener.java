package com.alrobex.wallet.ui.masterNodeDetail;

import app.R;
import app.home.adapter.RewardChartCell;
import app.home.adapter.TransactionSectionCell;
import app.home.model.RewardChartModel;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

/**
 * Appends a chart cell after setting the section's grouping and display mode from the current view
 * state.
 */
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
            // Grouping and display mode are set before the chart cell is added.
            TransactionSectionCell sectionCell = MasternodeDetailActivity.getSectionCell(this.activity);
            MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
            sectionCell.setGrouping(view.getPeriod());
            sectionCell = MasternodeDetailActivity.getSectionCell(this.activity);
            view = MasternodeDetailActivity.getView(this.activity);
            sectionCell.setDisplayMode(view.getExpandState());
            // The item count is read before the cell is added. It records where the new cells
            // start.
            MasternodeDetailActivity.setFirstNewIndex(this.activity, ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).getItemCount());
            ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).a(new RewardChartCell(this.model, MasternodeDetailActivity.getChartCallback(this.activity)));
            view = MasternodeDetailActivity.getView(this.activity);
            view.getExpandState();
            view = MasternodeDetailActivity.getView(this.activity);
            view.finishLoading();
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
        }
    }
}
