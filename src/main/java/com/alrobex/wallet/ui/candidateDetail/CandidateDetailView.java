/*
 * Screen-side contract the candidate detail presenter drives: it shows the candidate header, paged
 * reward lists and the reward chart, and it tracks subscriptions, refresh state and errors.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.candidate.model.CandidateDetailViewModel;
import app.candidate.model.RewardChartModel;
import app.candidate.model.RewardItemModel;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CandidateDetailView extends BaseView<Object> {
    void showRewards(int page, @NotNull List<RewardItemModel> rewards);

    void showCandidate(@NotNull CandidateDetailViewModel candidate, boolean refreshRewards);

    void showChart(@NotNull RewardChartModel chartData);

    void showChartAnimated(@NotNull RewardChartModel chartData, boolean refresh);

    /**
     * The subscribe hooks in this package pass each new subscription here, so the view can dispose
     * of them later.
     */
    void addDisposable(@NotNull io.reactivex.disposables.Disposable disposable);

    boolean hasMoreRewards();

    void setRefreshing(boolean isRefreshing);

    void onError(@NotNull Throwable error);
}
