package com.alrobex.wallet.ui.candidateDetail;

import android.content.Context;

import app.data.viewmodel.RewardChartModel;
import app.storage.Logger;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.List;

final class ChartDataConsumer<T> implements c.c.c.g_2<List<RewardChartData>> {
    final CandidateDetailPresenter presenter;
    final boolean refresh;

    @Override
    public final void accept(List<RewardChartData> list) {
        Logger.Logger.log("getRewardChart: " + this.refresh + " " + list);
        CandidateDetailPresenter currentPresenter = this.presenter;
        Context context = currentPresenter.getView().getContext();
        // A fresh chart model replaces the old one on every emission, so any selection made on the
        // previous model is lost.
        CandidateDetailPresenter.setChartModel(currentPresenter, new RewardChartModel(context, list, false, 4, null));
        RewardChartModel chartModel = CandidateDetailPresenter.getChartModel(this.presenter);
        // The period and loading flag are set before the view is called, so the view receives a
        // model with the presenter's period and loading off.
        chartModel.setPeriod(CandidateDetailPresenter.getPeriod(this.presenter));
        chartModel = CandidateDetailPresenter.getChartModel(this.presenter);
        chartModel.setLoading(false);
        // refresh picks the animated path and passes true to it; otherwise showChart is used.
        if (this.refresh) {
            CandidateDetailView view = this.presenter.getView();
            RewardChartModel model = CandidateDetailPresenter.getChartModel(this.presenter);
            view.showChartAnimated(model, true);
        } else {
            CandidateDetailView view = this.presenter.getView();
            RewardChartModel model = CandidateDetailPresenter.getChartModel(this.presenter);
            view.showChart(model);
        }
    }

    ChartDataConsumer(CandidateDetailPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
