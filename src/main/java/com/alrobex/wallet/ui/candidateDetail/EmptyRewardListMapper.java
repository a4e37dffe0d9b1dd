/*
 * Error fallback for the reward list stream: any throwable is dropped without logging and replaced
 * by a new empty list of rewards.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.alrobex.wallet.model.pojo.reward.Reward;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyRewardListMapper<T, R> implements io.reactivex.functions.Function<Throwable, List<Reward>> {
    public static final EmptyRewardListMapper INSTANCE = new EmptyRewardListMapper<>();

    @Override
    public final List<Reward> apply(@NotNull Throwable it) {
        return new ArrayList<>();
    }
}
