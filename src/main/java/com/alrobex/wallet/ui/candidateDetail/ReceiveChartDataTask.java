/*
 * Resets the activity's page to 1, appends a new RewardChartCell for the chart model wired to the
 * activity's chart callback, then logs an event through the presenter actions.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;
import app.candidate.model.RewardChartModel;
import app.home.adapter.RewardChartCell;

final class ReceiveChartDataTask implements Runnable {
    final CandidateDetailActivity activity;
    final RewardChartModel chartData;

    @Override
    public final void run() {
        CandidateDetailActivity.setPage(this.activity, 1);
        ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView)).addCell(new RewardChartCell(this.chartData, CandidateDetailActivity.getChartCallback(this.activity)));
        CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
        actions.logEvent("onReceiveChartData");
    }

    ReceiveChartDataTask(CandidateDetailActivity activity, RewardChartModel chartData) {
        this.activity = activity;
        this.chartData = chartData;
    }
}
