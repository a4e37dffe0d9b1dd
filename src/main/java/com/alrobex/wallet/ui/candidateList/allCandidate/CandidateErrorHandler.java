/*
 * Fallback for a failed candidate page load: it logs the error, clears the view's loading state
 * and returns an empty list.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.storage.Logger;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class CandidateErrorHandler implements Function<Throwable, List<CandidateDetail>> {

    CandidateErrorHandler(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @NotNull
    public final List<CandidateDetail> apply(@NotNull Throwable it) {
        Logger.log(it);
        this.presenter.getView().setLoading(false);
        // The empty list is emitted below doOnNext, so showCandidates is not called for it.
        return new ArrayList<>();
    }

    final AllCandidateListPresenterImpl presenter;

}
