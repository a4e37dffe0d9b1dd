/*
 * Actions the candidate detail screen calls on its presenter: loading rewards and the chart,
 * choosing and reading the reward period, stopping, and logging events.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.storage.AppConstants;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface CandidateDetailActions extends BasePresenter {
    void loadRewards();

    void setRewardType(@NotNull AppConstants.Period type);

    void loadChart();

    void stop();

    void logEvent(@NotNull String event);

    @NotNull
    AppConstants.Period getRewardType();
}
