/*
 * Fallback for a failed withdrawal request: it logs the error, clears the view's loading state and
 * returns an empty list.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.storage.Logger;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class WithdrawErrorHandler implements Function<Throwable, List<WithdrawData>> {

    WithdrawErrorHandler(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @NotNull
    public final List<WithdrawData> apply(@NotNull Throwable it) {
        Logger.log(it);
        this.presenter.getView().setLoading(false);
        // The list is emitted below doOnNext, so WithdrawListConsumer and showWithdrawals are
        // skipped on failure.
        return new ArrayList<>();
    }

    final AllCandidateListPresenterImpl presenter;

}
