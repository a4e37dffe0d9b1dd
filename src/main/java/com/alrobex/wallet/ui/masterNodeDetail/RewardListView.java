package com.alrobex.wallet.ui.masterNodeDetail;

import app.home.model.CandidateRowModel;
import app.home.model.RewardChartModel;
import app.home.model.RewardItemModel;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

/**
 * Reward list screen driven by the reward consumers.
 */
public interface RewardListView extends BaseView<Object> {
    /**
     * Receives every subscription the presenter starts.
     */
    void addDisposable(@NotNull Disposable disposable);

    /**
     * The flag comes from the consumer's append setting.
     */
    void appendRewardList(boolean z, @NotNull List<RewardItemModel> list);

    boolean hasMore();

    void showCandidateRows(@NotNull List<CandidateRowModel> list);

    void showRewardChart(@NotNull RewardChartModel rewardChartModel);

    /**
     * The flag is true only for the first page.
     */
    void showRewardList(boolean z, @NotNull List<RewardItemModel> list);

    /**
     * Used for a rebuilt chart when appending. showRewardChart is used otherwise.
     */
    void updateRewardChart(@NotNull RewardChartModel rewardChartModel);
}
