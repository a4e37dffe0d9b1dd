/*
 * Handles a loaded list of reward chart data. It builds a RewardChartModel from the list with the
 * view's context, stores it on the presenter and stamps the presenter's period on it. It then
 * hands the model to the view, with the refresh flag choosing between an animated redraw and a
 * plain show.
 */
package com.alrobex.wallet.ui.candidateDetail;

import android.content.Context;

import app.candidate.model.RewardChartModel;
import app.storage.Logger;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.List;

final class ChartDataConsumer<T> implements io.reactivex.functions.Consumer<List<RewardChartData>> {
    final CandidateDetailPresenter presenter;
    final boolean refresh;

    @Override
    public final void accept(List<RewardChartData> list) {
        Logger.Logger.log("getRewardChart: " + this.refresh + " " + list);
        CandidateDetailPresenter currentPresenter = this.presenter;
        Context context = currentPresenter.getView().getContext();
        // A new model is built on every call and replaces the one the presenter held; an empty
        // list, such as EmptyChartDataMapper returns on error, still produces a model.
        CandidateDetailPresenter.setChartModel(currentPresenter, new RewardChartModel(context, list, false));
        RewardChartModel chartModel = CandidateDetailPresenter.getChartModel(this.presenter);
        // The period is set before the view is called, so the view receives a model with the
        // presenter's period.
        chartModel.setChartPeriod(CandidateDetailPresenter.getPeriod(this.presenter));
        // Both branches read the model back from the presenter instead of using a local, so they
        // send whatever setChartModel stored.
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
