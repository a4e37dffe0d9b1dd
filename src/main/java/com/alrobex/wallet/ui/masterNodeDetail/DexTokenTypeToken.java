package com.alrobex.wallet.ui.masterNodeDetail;

import app.R;
import app.home.adapter.RewardChartCell;
import app.home.adapter.TransactionSectionCell;
import app.home.model.RewardChartModel;
import app.storage.Logger;

import com.jaychang.srv.SimpleRecyclerView;

/**
 * Clears the list, refreshes the section settings, then swaps in the new model on the existing
 * chart cell.
 */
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
            // The reset happens first, so the section settings and the chart update apply to the
            // cleared list.
            MasternodeDetailActivity.resetList(this.activity);
            MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
            view.getExpandState();
            TransactionSectionCell sectionCell = MasternodeDetailActivity.getSectionCell(this.activity);
            view = MasternodeDetailActivity.getView(this.activity);
            sectionCell.setGrouping(view.getPeriod());
            sectionCell = MasternodeDetailActivity.getSectionCell(this.activity);
            view = MasternodeDetailActivity.getView(this.activity);
            sectionCell.setDisplayMode(view.getExpandState());
            SimpleRecyclerView simpleRecyclerView = (SimpleRecyclerView) this.activity.findView(R.id.recyclerView);
            // i holds the position of the current cell while scanning.
            int i = 0;
            // replace the model of the first chart cell in the list
            for (Object next : simpleRecyclerView.getAllCells()) {
                int i2 = i + 1;
                com.jaychang.srv.k_2 cell = (com.jaychang.srv.k_2) next;
                if (cell instanceof RewardChartCell) {
                    // The chart cell's position is recorded as the first new index.
                    MasternodeDetailActivity.setFirstNewIndex(this.activity, i);
                    ((RewardChartCell) cell).setModel(this.model);
                    ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).a(i, this.model);
                    // Only the first chart cell is updated. If there is none, the model is not
                    // applied.
                    break;
                }
                i = i2;
            }
        } catch (Throwable e) {
            Logger.INSTANCE.log(e);
        }
    }
}
