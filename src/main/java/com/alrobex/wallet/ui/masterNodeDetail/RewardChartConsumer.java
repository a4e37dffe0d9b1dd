/*
 * Builds a reward chart model from loaded chart data, stores it on the presenter as lastResponse,
 * and shows it on the presenter's view. The model gets the presenter's current group type and
 * display mode, and it is always marked expanded. The replace flag is fixed at construction and
 * picks whether the view receives showChart or showChartData.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import android.content.Context;

import app.candidate.model.RewardChartModel;
import app.storage.Logger;
import app.storage.AppConstants.ExpandState;
import io.reactivex.functions.Consumer;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.List;

final class RewardChartConsumer<T> implements Consumer<List<RewardChartData>> {
    final RewardPresenter owner;
    final boolean replace;

    RewardChartConsumer(RewardPresenter rewardPresenter, boolean replace) {
        this.owner = rewardPresenter;
        this.replace = replace;
    }

    @Override
    public final void accept(List<RewardChartData> list) {
        Logger.INSTANCE.log("getRewardChart: " + list);
        RewardPresenter rewardPresenter = this.owner;
        Context context = rewardPresenter.getView().getContext();
        // lastResponse is overwritten before the setters below, and each setter reads it back from
        // the presenter, so the stored model and the model shown are the same object.
        rewardPresenter.lastResponse = (new RewardChartModel(context, list, this.owner.currentDisplayMode() == ExpandState.COLLAPSE));
        RewardChartModel rewardChart = this.owner.lastResponse;
        rewardChart.setChartPeriod(this.owner.currentGroupType());
        rewardChart = this.owner.lastResponse;
        rewardChart.setExpanded(true);
        rewardChart = this.owner.lastResponse;
        rewardChart.setExpandMode(this.owner.currentDisplayMode());
        // Replace and show are mutually exclusive; the early return keeps showChartData from
        // also running.
        if (this.replace) {
            RewardListView view = this.owner.getView();
            RewardChartModel rewardChart2 = this.owner.lastResponse;
            view.showChart(rewardChart2);
            return;
        }
        RewardListView view = this.owner.getView();
        RewardChartModel rewardChart2 = this.owner.lastResponse;
        view.showChartData(rewardChart2);
    }
}
