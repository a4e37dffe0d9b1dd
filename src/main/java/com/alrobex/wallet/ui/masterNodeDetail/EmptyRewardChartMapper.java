package com.alrobex.wallet.ui.masterNodeDetail;

import c.c.c.o;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyRewardChartMapper<T, R> implements o<Throwable, List<RewardChartData>> {
    final RewardPresenter owner;

    EmptyRewardChartMapper(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    // Shows the error and falls back to an empty chart.
    @Override
    public final List<RewardChartData> apply(@NotNull Throwable throwable) {
        this.owner.showError();
        // Unlike EmptyCandidateListMapper, this fallback reports the error to the user instead of
        // logging it.
        return new ArrayList();
    }
}
