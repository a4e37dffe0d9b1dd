package com.alrobex.wallet.ui.candidateDetail;

import app.data.viewmodel.CandidateDetailViewModel;
import app.data.viewmodel.RewardChartModel;
import app.data.viewmodel.RewardItemModel;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View side of the candidate screen, typed with Object.
 */
public interface CandidateDetailView extends BaseView<Object> {
    void showRewards(int page, @NotNull List<RewardItemModel> rewards);

    void showCandidate(@NotNull CandidateDetailViewModel candidate, boolean refreshRewards);

    void showChart(@NotNull RewardChartModel chartData);

    void showChartAnimated(@NotNull RewardChartModel chartData, boolean refresh);

    /**
     * Receives each subscription the presenter's loaders register when they subscribe.
     */
    void addDisposable(@NotNull c.c.b.b_2 disposable);

    boolean hasMoreRewards();

    void onError(@NotNull Throwable error);
}
