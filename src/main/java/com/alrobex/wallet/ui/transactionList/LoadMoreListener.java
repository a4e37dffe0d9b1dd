/*
 * Paging hooks for the list's recycler view: each asks the activity's presenter whether a page
 * load is running, and a new page is requested only while none is.
 */
package com.alrobex.wallet.ui.transactionList;

import app.storage.Logger;

public final class LoadMoreListener implements com.jaychang.srv.OnLoadMoreListener {
    final TransactionListActivity activity;

    LoadMoreListener(TransactionListActivity  activity) {
        this.activity = activity;
    }
    @Override
    public boolean shouldLoadMore() {
        // The result is the negation of the presenter's loading flag, so a running load suppresses
        // further load-more requests.
        TransactionListView transactionListView = TransactionListActivity.getPresenter(this.activity);
        Boolean bool = transactionListView == null ? null : Boolean.valueOf(transactionListView.isLoading());
        return !bool.booleanValue();
    }

    @Override
    public void onLoadMore() {
        Logger logger = Logger.Companion;
        StringBuilder stringBuilder = new StringBuilder();
        TransactionListView transactionListView = TransactionListActivity.getPresenter(this.activity);
        // Logs the current loading flag, or null when the activity has no presenter.
        logger.debug(stringBuilder.append("onLoadMore: ").append(transactionListView == null ? null : Boolean.valueOf(transactionListView.isLoading())).toString());
        // The presenter is read again before each use, and loadMore is called only while one
        // exists and reports it is idle.
        transactionListView = TransactionListActivity.getPresenter(this.activity);
        if (transactionListView != null) {
            if(!transactionListView.isLoading()) {
                transactionListView = TransactionListActivity.getPresenter(this.activity);
                if(transactionListView != null) {
                    transactionListView.loadMore();
                }
            }
        }
    }
}
