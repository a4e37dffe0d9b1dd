/*
 * Receives the reward chart cell's callbacks for the detail activity. Mode and range changes go to
 * the presenter as display mode and group type, and are skipped while getPresenter() returns null.
 * Legend taps redraw the cell at the activity's removeFromIndex, which ButtonLayoutListener or
 * DexTokenTypeToken set to the chart cell's position.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import app.home.adapter.RewardChartCell;
import app.candidate.model.RewardChartModel;
import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;

import com.alrobex.wallet.R;
import com.jaychang.srv.SimpleRecyclerView;

import org.jetbrains.annotations.NotNull;

public final class Candidate2 implements RewardChartCell.RewardChartCallback {
    final MasternodeDetailActivity activity;

    Candidate2(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public void onModeChanged(@NotNull ExpandState expandState) {
        MasternodeDetailView view = this.activity.getPresenter();
        if (view != null) {
            view.setDisplayMode(expandState);
        }
    }

    @Override
    public void onRangeSelected(@NotNull Period period) {
        MasternodeDetailView view = this.activity.getPresenter();
        if (view != null) {
            view.setGroupType(period);
        }
    }

    @Override
    public void onItemSelected(@NotNull RewardChartModel rewardChartModel, int i) {
        // The selection is applied to the model before the chart cell is updated, so the cell shows
        // the chosen item.
        rewardChartModel.toggleLegendItem(i);
        ((SimpleRecyclerView) this.activity.findView(R.id.recyclerView)).updateCell(this.activity.getRemoveFromIndex(), rewardChartModel);
    }
}
