package com.alrobex.wallet.ui.masterNodeDetail;

import app.home.adapter.RewardChartCell;
import app.home.model.RewardChartModel;
import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards chart interactions to the activity's view. Mode and range changes are dropped while no
 * view is attached.
 */
public final class Candidate2 implements RewardChartCell.RewardChartCallback {
    final MasternodeDetailActivity activity;

    Candidate2(MasternodeDetailActivity masternodeDetailActivity) {
        this.activity = masternodeDetailActivity;
    }

    @Override
    public void onModeChanged(@NotNull ExpandState expandState) {
        MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
        if (view != null) {
            view.setExpandState(expandState);
        }
    }

    @Override
    public void onRangeSelected(@NotNull Period period) {
        MasternodeDetailView view = MasternodeDetailActivity.getView(this.activity);
        if (view != null) {
            view.setPeriod(period);
        }
    }

    @Override
    public void onItemSelected(@NotNull RewardChartModel rewardChartModel, int i) {
        // The selection is applied to the model before the activity is told, so the activity sees
        // the chosen item.
        rewardChartModel.selectItem(i);
        this.activity.onChartItemSelected(rewardChartModel);
    }
}
