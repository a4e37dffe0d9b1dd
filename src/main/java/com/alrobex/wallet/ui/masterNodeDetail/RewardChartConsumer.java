package com.alrobex.wallet.ui.masterNodeDetail;

import android.content.Context;

import app.data.model.RewardChartModel;
import app.storage.Logger;
import app.storage.ExpandState;
import c.c.c.g_2;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.List;

final class RewardChartConsumer<T> implements g_2<List<RewardChartData>> {
    final RewardPresenter owner;
    /**
     * When true the chart replaces one already in the view; when false it is shown as new.
     */
    final boolean replace;

    RewardChartConsumer(RewardPresenter rewardPresenter, boolean replace) {
        this.owner = rewardPresenter;
        this.replace = replace;
    }

    @Override
    public final void accept(List<RewardChartData> list) {
        // Logs the whole list, so large responses produce long log lines.
        Logger.Logger.log("getRewardChart: " + list);
        RewardPresenter rewardPresenter = this.owner;
        Context context = rewardPresenter.getView().getContext();
        // The model starts collapsed only when the presenter's expand state is COLLAPSE.
        RewardPresenter.setRewardChart(rewardPresenter, new RewardChartModel(context, list, RewardPresenter.getExpandState(this.owner) == ExpandState.COLLAPSE));
        RewardChartModel rewardChart = RewardPresenter.getRewardChart(this.owner);
        // Period, loaded flag and expand state are all set before the view receives the model, so
        // it arrives fully configured.
        rewardChart.setPeriod(RewardPresenter.getPeriod(this.owner));
        rewardChart = RewardPresenter.getRewardChart(this.owner);
        rewardChart.setLoaded(true);
        rewardChart = RewardPresenter.getRewardChart(this.owner);
        rewardChart.setExpandState(RewardPresenter.getExpandState(this.owner));
        // Replace and show are mutually exclusive; the early return keeps showRewardChart from
        // also running.
        if (this.replace) {
            MasterNodeDetailView view = this.owner.getView();
            RewardChartModel rewardChart2 = RewardPresenter.getRewardChart(this.owner);
            view.replaceRewardChart(rewardChart2);
            return;
        }
        MasterNodeDetailView view = this.owner.getView();
        RewardChartModel rewardChart2 = RewardPresenter.getRewardChart(this.owner);
        view.showRewardChart(rewardChart2);
    }
}
