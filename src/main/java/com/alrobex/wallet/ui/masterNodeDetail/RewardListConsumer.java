/*
 * Success handler for a reward list page: each Reward becomes a RewardItemModel stamped with the
 * presenter calendar's current time, the batch goes to the view, the page counter advances and
 * refreshing stops.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.model.pojo.reward.Reward;

import app.candidate.model.RewardChartModel;
import app.candidate.model.RewardItemModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class RewardListConsumer<T> implements Consumer<List<Reward>> {
    final RewardPresenter presenter;

    RewardListConsumer(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final void accept(List<Reward> list) {
        List<RewardItemModel> arrayList = new ArrayList<>();
        for (Reward reward : list) {
            Calendar calendar = this.presenter.getCalendar();
            long timeInMillis = calendar.getTimeInMillis();
            RewardChartModel chartModel = this.presenter.lastResponse;
            // The row color comes from the chart model in lastResponse, looked up by candidate
            // address; with no chart model yet the color is null, and a reward without a candidate
            // looks up a null address.
            arrayList.add(new RewardItemModel(reward, timeInMillis, chartModel != null ? chartModel.getColorForCandidate(reward.getCandidate() != null ? reward.getCandidate().getAddress() : null) : null));
        }
        // page is read before the increment below, so only the first page is flagged true: page 1
        // shows with true and becomes 2, later pages show with false.
        this.presenter.getView().showRewards(this.presenter.page == 1, arrayList);
        RewardPresenter rewardPresenter = this.presenter;
        rewardPresenter.page++;
        rewardPresenter.getView().setRefreshing(false);
    }
}
