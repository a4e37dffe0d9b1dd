/*
 * View side of the reward screen that the presenter's Rx consumers drive: they register
 * subscriptions, push reward rows and chart models into it, read its Context, and stop its refresh
 * indicator.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import app.candidate.model.CandidateRowModel;
import app.candidate.model.RewardChartModel;
import app.candidate.model.RewardItemModel;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public interface RewardListView {
    Context getContext();

    void addDisposable(@NotNull Disposable disposable);

    void showRewardsWithType(boolean z, @NotNull List<RewardItemModel> list);

    boolean canLoad();

    void showCandidates(@NotNull List<CandidateRowModel> list);

    void showChartData(@NotNull RewardChartModel rewardChartModel);

    /**
     * RewardListConsumer passes true here for the first page (page 1) and false for every later
     * page.
     */
    void showRewards(boolean z, @NotNull List<RewardItemModel> list);

    /**
     * Used for a rebuilt chart when appending. showChartData is used otherwise.
     */
    void showChart(@NotNull RewardChartModel rewardChartModel);

    void setRefreshing(boolean z);
}
