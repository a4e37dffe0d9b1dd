/*
 * Routes reward chart cell callbacks to the candidate detail activity: a range change becomes the
 * presenter's new reward period, a legend tap toggles that item and redraws the chart, and mode
 * changes are ignored.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.candidate.model.RewardChartModel;
import app.home.adapter.RewardChartCell;
import app.storage.AppConstants;

import org.jetbrains.annotations.NotNull;

public final class CandidateDetailRewardListener implements RewardChartCell.RewardChartCallback {
    final CandidateDetailActivity activity;

    CandidateDetailRewardListener(CandidateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeSelected(@NotNull AppConstants.Period newType) {
        CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
        // getActions may return null, in which case the period change is dropped.
        if (actions != null) {
            actions.setRewardType(newType);
        }
    }

    @Override
    public void onItemSelected(@NotNull RewardChartModel data, int index) {
        data.toggleLegendItem(index);
        // The toggled model is redrawn with refresh false.
        this.activity.showChartAnimated(data, false);
    }

    @Override
    public void onModeChanged(@NotNull AppConstants.ExpandState newType) {
    }
}
