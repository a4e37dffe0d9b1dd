/*
 * Success handler for grouped reward totals. Each RewardTotal becomes a row model timed with the
 * presenter calendar's current time. The last total then sets the presenter's epochFilter or
 * searchQuery, and finally the rows go to the view with the append flag and refreshing stops.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal;

import app.candidate.model.RewardItemModel;
import app.storage.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class RewardTotalConsumer<T> implements Consumer<List<RewardTotal>> {
    final RewardPresenter presenter;
    final boolean append;

    RewardTotalConsumer(RewardPresenter rewardPresenter, boolean z) {
        this.presenter = rewardPresenter;
        this.append = z;
    }

    @Override
    public final void accept(List<RewardTotal> list) {
        Iterable<RewardTotal> iterable = list;
        List<RewardItemModel> arrayList = new ArrayList<>();
        for (RewardTotal rewardTotal : iterable) {
            Calendar calendar = this.presenter.getCalendar();
            // All rows share the chart's first color (index 0), or null if no chart model is
            // stored yet.
            arrayList.add(new RewardItemModel(rewardTotal, calendar.getTimeInMillis(), this.presenter.lastResponse != null ? this.presenter.lastResponse.getColorForIndex(0) : null));
        }
        if (list.size() > 0) {
            // Under EPOCH grouping the last total's epoch is kept; any other period keeps its
            // rewardedAt as a yyyy-MM-dd string, passed to DateUtils with 1000L. Only the last
            // element counts, so list order decides the value.
            switch (this.presenter.currentGroupType()) {
                case EPOCH:
                    this.presenter.epochFilter = kotlin.collections.CollectionsKt.last(list).getEpoch();
                    break;
                default:
                    this.presenter.searchQuery = DateUtils.Companion.format(Long.valueOf(kotlin.collections.CollectionsKt.last(list).getRewardedAt()), "yyyy-MM-dd", 1000L);
                    break;
            }
        } else {
            // An empty batch resets both fields, epochFilter to 0 and searchQuery to an empty
            // string.
            this.presenter.epochFilter = 0;
            this.presenter.searchQuery = "";
        }
        this.presenter.getView().showRewardsWithType(this.append, arrayList);
        this.presenter.getView().setRefreshing(false);
    }
}
