package com.alrobex.wallet.ui.masterNodeDetail;

import app.storage.AppConstants.ExpandState;
import app.storage.AppConstants.Period;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

/**
 * Current period and expand state of the masternode detail screen. Both getters never return null.
 */
public interface MasternodeDetailView extends BasePresenter {
    void finishLoading();

    @NotNull
    ExpandState getExpandState();

    @NotNull
    Period getPeriod();

    void setExpandState(@NotNull ExpandState expandState);

    void setPeriod(@NotNull Period period);

    /**
     * true shows the refresh indicator, false hides it.
     */
    void setRefreshing(boolean z);
}
