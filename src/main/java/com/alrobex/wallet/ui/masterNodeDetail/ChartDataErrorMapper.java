/*
 * Error fallback for the chart request: on any Throwable it stops the view's refresh indicator and
 * returns a new empty list in place of the error.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class ChartDataErrorMapper<T, R> implements Function<Throwable, List<RewardChartData>> {
    final RewardPresenter presenter;

    ChartDataErrorMapper(RewardPresenter rewardPresenter) {
        this.presenter = rewardPresenter;
    }

    @Override
    public final List<RewardChartData> apply(@NotNull Throwable th) {
        this.presenter.getView().setRefreshing(false);
        return new ArrayList<>();
    }
}
