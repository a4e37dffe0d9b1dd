package com.alrobex.wallet.ui.withdrawalsList;

import app.storage.Logger;

import com.jaychang.srv.OnLoadMoreListener;

public final class LoadMoreCallback implements OnLoadMoreListener {
    final WithdrawalsListActivity activity;

    LoadMoreCallback(WithdrawalsListActivity activity) {
        this.activity = activity;
    }

    // Requests the next page from the presenter.
    @Override
    public void onLoadMore() {
        WithdrawalsListView presenter = WithdrawalsListActivity.getPresenter(activity);
        // The presenter can be null; then the request is dropped and nothing loads.
        if (presenter != null) {
            presenter.loadNextPage();
        }
    }

    // Tells the list whether another page may be requested.
    @Override
    public boolean shouldLoadMore() {
        // canLoadMore is read twice, so the logged value and the returned one come from separate
        // reads.
        Logger.debug("shouldLoadMore:  " + WithdrawalsListActivity.canLoadMore(activity));
        return WithdrawalsListActivity.canLoadMore(activity);
    }
}
