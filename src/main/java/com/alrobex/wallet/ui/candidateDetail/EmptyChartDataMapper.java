/*
 * Error fallback for the reward chart stream: any throwable is dropped without logging and
 * replaced by a new empty list of chart data.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyChartDataMapper<T, R> implements io.reactivex.functions.Function<Throwable, List<RewardChartData>> {
    public static final EmptyChartDataMapper INSTANCE = new EmptyChartDataMapper<>();

    @Override
    public final List<RewardChartData> apply(@NotNull Throwable it) {
        return new ArrayList<>();
    }
}
