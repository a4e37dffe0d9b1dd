/*
 * Callbacks that the presenter and its helpers invoke with load results. Paged results go to
 * showCandidates together with the page number they came from, and addDisposable receives each
 * subscription's Disposable.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.candidate.model.WithdrawData2;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AllCandidateListView extends BaseView<Object> {
    void showRefreshedCandidates(@NotNull List<CandidateDetail> candidates);

    void showWithdrawals(@NotNull WithdrawData2 withdrawals);

    void addDisposable(@NotNull Disposable disposable);

    void showCandidates(@NotNull List<CandidateDetail> candidates, int refreshMode);
}
