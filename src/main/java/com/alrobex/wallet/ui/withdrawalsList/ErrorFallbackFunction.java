/*
 * Error mapper for the withdrawal data: it logs the throwable, turns off the view's loading state,
 * and returns an empty list in place of the failed result.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import app.storage.Logger;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ErrorFallbackFunction implements Function<Throwable, List<WithdrawData>> {
    final WithdrawalsPresenter owner;

    ErrorFallbackFunction(WithdrawalsPresenter owner) {
        this.owner = owner;
    }

    @Override
	public final List<WithdrawData> apply(@NotNull Throwable it) {
        Logger.error(it);
        owner.getView().setLoading(false);
        return new ArrayList();
    }
}
