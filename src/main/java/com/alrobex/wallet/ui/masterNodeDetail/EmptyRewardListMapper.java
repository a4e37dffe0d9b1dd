/*
 * Shared stateless fallback that maps any Throwable from the reward list request to a new empty
 * list, without logging or touching the view.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import com.alrobex.wallet.model.pojo.reward.Reward;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyRewardListMapper<T, R> implements Function<Throwable, List<Reward>> {
    public static final EmptyRewardListMapper INSTANCE = new EmptyRewardListMapper();

    @Override
    public final List<Reward> apply(@NotNull Throwable th) {
        return new ArrayList<>();
    }
}
