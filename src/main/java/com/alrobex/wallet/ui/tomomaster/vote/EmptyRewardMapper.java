/*
 * Serves as the error fallback for reward estimate streams: any failure becomes a newly built
 * EstimateReward, so subscribers get a default estimate instead of an error.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.model.pojo.reward.EstimateReward;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyRewardMapper<T, R> implements Function<Throwable, EstimateReward> {
    public static final EmptyRewardMapper INSTANCE = new EmptyRewardMapper();

    EmptyRewardMapper() {
    }

    @Override
    public final EstimateReward apply(@NotNull Throwable it) {
        return new EstimateReward();
    }
}
