/*
 * Turns a fetched chart data list into a RewardChartModel and displays it. The model is stored in
 * the presenter's lastResponse, which RewardListConsumer and RewardTotalConsumer later read for
 * row colors. It is given the presenter's current period, an expanded state and the current
 * display mode before the view receives it.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import android.content.Context;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import app.candidate.model.RewardChartModel;
import app.storage.AppConstants.ExpandState;
import app.storage.Logger;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ChartDataConsumer<T> implements Consumer<List<RewardChartData>> {
    final RewardPresenter presenter;
    final boolean append;

    ChartDataConsumer(RewardPresenter rewardPresenter, boolean z) {
        this.presenter = rewardPresenter;
        this.append = z;
    }

    @Override
    public final void accept(List<RewardChartData> list) {
        Logger.INSTANCE.log("getTotalRewardChart: " + list);
        RewardPresenter rewardPresenter = this.presenter;
        Context context = rewardPresenter.getView().getContext();
        // The model is built in collapsed form only when the presenter's display mode is COLLAPSE.
        boolean z = this.presenter.currentDisplayMode() == ExpandState.COLLAPSE;
        rewardPresenter.lastResponse = new RewardChartModel(context, list, z);
        RewardChartModel chartModel = this.presenter.lastResponse;
        chartModel.setChartPeriod(this.presenter.currentGroupType());
        chartModel = this.presenter.lastResponse;
        chartModel.setExpanded(true);
        chartModel = this.presenter.lastResponse;
        chartModel.setExpandMode(this.presenter.currentDisplayMode());
        // The append flag from construction selects which view method is called; both receive the
        // model just stored in lastResponse.
        if (this.append) {
            RewardListView view = this.presenter.getView();
            RewardChartModel chartModel2 = this.presenter.lastResponse;
            view.showChart(chartModel2);
            return;
        }
        RewardListView view = this.presenter.getView();
        chartModel = this.presenter.lastResponse;
        view.showChartData(chartModel);
    }
}
