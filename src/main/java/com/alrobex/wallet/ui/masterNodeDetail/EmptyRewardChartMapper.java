package com.alrobex.wallet.ui.masterNodeDetail;

import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyRewardChartMapper<T, R> implements Function<Throwable, List<RewardChartData>> {
    final RewardPresenter owner;

    EmptyRewardChartMapper(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    // Stops the refresh indicator and falls back to an empty chart.
    @Override
    public final List<RewardChartData> apply(@NotNull Throwable throwable) {
        this.owner.getView().setRefreshing(false);
        // Unlike EmptyCandidateListMapper, this fallback stops the refresh indicator instead of
        // logging the error.
        return new ArrayList();
    }
}
