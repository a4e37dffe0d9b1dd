package com.alrobex.wallet.ui.masterNodeDetail;

import android.content.Context;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import app.home.model.RewardChartModel;
import app.storage.AppConstants.ExpandState;
import app.storage.Logger;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Rebuilds the chart model from fetched chart data. append chooses between updating the existing
 * chart and showing a new one.
 */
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
        // The collapse flag is fixed when the model is built. The expand state is also set on the
        // model afterwards.
        boolean z = this.presenter.expandState == ExpandState.COLLAPSE;
        rewardPresenter.chartModel = new RewardChartModel(context, list, z);
        RewardChartModel chartModel = this.presenter.chartModel;
        // Period, loaded flag and expand state are all set before the view receives the model.
        chartModel.setPeriod(this.presenter.period);
        chartModel = this.presenter.chartModel;
        chartModel.setLoaded(true);
        chartModel = this.presenter.chartModel;
        chartModel.setExpandState(this.presenter.expandState);
        // true updates the chart already shown. false shows it as new.
        if (this.append) {
            RewardListView view = this.presenter.getView();
            RewardChartModel chartModel2 = this.presenter.chartModel;
            view.updateRewardChart(chartModel2);
            return;
        }
        RewardListView view = this.presenter.getView();
        chartModel = this.presenter.chartModel;
        view.showRewardChart(chartModel);
    }
}
