/*
 * Contract the candidate-list screen uses to drive its presenter: choosing a sort, refreshing,
 * loading the first and following pages of candidates.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.candidate.model.CandidateSortOption.SortType;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface AllCandidateListPresenter extends BasePresenter {
    void setSortType(@NotNull SortType sort);

    void onViewRefresh();

    @NotNull
    SortType getSortType();

    void refreshCandidates();

    void loadCandidates();

    void onViewLoadMore();

    void onSortOptionChanged(@NotNull SortType sort);
}
