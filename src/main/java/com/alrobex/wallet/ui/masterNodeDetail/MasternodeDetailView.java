/*
 * Presenter contract that the detail activity's callbacks call: they read the current display mode
 * and grouping period, change them, and trigger reward loading through reloadRewards or
 * loadRewards.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface MasternodeDetailView extends BasePresenter {
    void reloadRewards();

    @NotNull
    ExpandState currentDisplayMode();

    @NotNull
    Period currentGroupType();

    void setDisplayMode(@NotNull ExpandState expandState);

    void setGroupType(@NotNull Period period);

    /**
     * true clears the shown rewards before the new ones arrive.
     */
    void loadRewards(boolean z);
}
