/*
 * Presenter calls the list screen uses: next page, loading state, ending a refresh.
 */
package com.alrobex.wallet.ui.transactionList;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface TransactionListView extends BasePresenter {

    void loadMore();

    boolean isLoading();

    void stopRefreshing();
}
