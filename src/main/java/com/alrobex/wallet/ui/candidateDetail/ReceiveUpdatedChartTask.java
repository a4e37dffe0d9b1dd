/*
 * Pushes a new chart model into the existing chart cell of the candidate detail recycler. With
 * refresh set, it first clears the chart animation. The update happens only if the cell at the
 * activity's chart position is a RewardChartCell, but the event is logged in either case.
 * Exceptions are logged and end the run.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;
import app.candidate.model.RewardChartModel;
import app.home.adapter.RewardChartCell;
import app.storage.Logger;

final class ReceiveUpdatedChartTask implements Runnable {
    final CandidateDetailActivity activity;
    final boolean refresh;
    final RewardChartModel chartData;

    @Override
    public final void run() {
        try {
            if (this.refresh) {
                CandidateDetailActivity.clearChartAnimation(this.activity);
            }

            com.jaychang.srv.SimpleCell cell = ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView))
                    .getCell(CandidateDetailActivity.getChartPosition(this.activity));
            // A cell of another type at that position means the new data is dropped, and no chart
            // cell is added.
            if (cell instanceof RewardChartCell) {
                ((SimpleRecyclerView) this.activity.findView(ViewIds.recyclerView))
                        .updateCell(CandidateDetailActivity.getChartPosition(this.activity), this.chartData);
            }

            CandidateDetailActions actions = CandidateDetailActivity.getActions(this.activity);
            actions.logEvent("onReceiveUpdatedChartData");
        } catch (Exception e) {
            Logger.Logger.log(e);
        }
    }

    ReceiveUpdatedChartTask(CandidateDetailActivity activity, boolean refresh, RewardChartModel chartData) {
        this.activity = activity;
        this.refresh = refresh;
        this.chartData = chartData;
    }
}
