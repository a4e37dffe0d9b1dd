/*
 * Handles one fetched page of rewards. Each Reward is wrapped in a RewardItemModel with the
 * presenter's calendar time and the chart model's colour for index 0. The page is then sent to the
 * view under the presenter's current page number, after which that number is advanced and the
 * refresh spinner is stopped.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.candidate.model.RewardChartModel;
import app.candidate.model.RewardItemModel;

import com.alrobex.wallet.model.pojo.reward.Reward;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class RewardListConsumer<T> implements io.reactivex.functions.Consumer<List<Reward>> {
    final CandidateDetailPresenter presenter;

    @Override
    public final void accept(List<Reward> list) {
        // An empty list still reaches showRewards with no items and still advances the page.
        ArrayList<RewardItemModel> items = new ArrayList<>();
        Iterator<Reward> iterator = list.iterator();
        while (iterator.hasNext()) {
            Reward reward = iterator.next();
            String label = null;
            Calendar calendar = CandidateDetailPresenter.getCalendar(this.presenter);
            long timeInMillis = calendar.getTimeInMillis();
            RewardChartModel chartModel = CandidateDetailPresenter.getChartModel(this.presenter);
            // Before any chart model is built, the label stays null.
            if (chartModel != null) {
                label = chartModel.getColorForIndex(0);
            }
            items.add(new RewardItemModel(reward, timeInMillis, label));
        }

        // The view gets the page number before it is incremented; if the page is 2, the view sees
        // 2 and the presenter moves on to 3.
        this.presenter.getView().showRewards(CandidateDetailPresenter.getPage(this.presenter), items);
        CandidateDetailPresenter currentPresenter = this.presenter;
        CandidateDetailPresenter.setPage(currentPresenter, CandidateDetailPresenter.getPage(currentPresenter) + 1);
        this.presenter.getView().setRefreshing(false);
    }

    RewardListConsumer(CandidateDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
