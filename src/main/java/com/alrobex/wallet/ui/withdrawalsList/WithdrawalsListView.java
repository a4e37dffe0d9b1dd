/*
 * Presenter contract for paging: current page number, loading the next page, and hiding loading.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface WithdrawalsListView extends BasePresenter {
    int getCurrentPage();

    void hideLoading();

    void loadNextPage();
}
