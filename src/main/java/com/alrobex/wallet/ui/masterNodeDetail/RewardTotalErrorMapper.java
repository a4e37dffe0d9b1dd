/*
 * Shared fallback for the reward total request: the Throwable is logged through Logger and
 * replaced by a new empty list; unlike ChartDataErrorMapper it leaves the view's refresh state
 * alone.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.storage.Logger;

import io.reactivex.functions.Function;

final class RewardTotalErrorMapper<T, R> implements Function<Throwable, List<RewardTotal>> {
    public static final RewardTotalErrorMapper INSTANCE = new RewardTotalErrorMapper();

    @Override
    public final List<RewardTotal> apply(@NotNull Throwable th) {
        Logger.INSTANCE.log(th);
        return new ArrayList<>();
    }
}
