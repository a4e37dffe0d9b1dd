package com.alrobex.wallet.ui.withdrawalsList;

import app.storage.Logger;

import com.jaychang.srv.d_2;

public final class LoadMoreCallback implements d_2 {
    final WithdrawalsListActivity activity;

    LoadMoreCallback(WithdrawalsListActivity activity) {
        this.activity = activity;
    }

    // Requests the next page from the presenter.
    @Override
    public void a() {
        WithdrawalsListView presenter = WithdrawalsListActivity.getPresenter(activity);
        // The presenter can be null; then the request is dropped and nothing loads.
        if (presenter != null) {
            presenter.loadNextPage();
        }
    }

    // Tells the list whether another page may be requested.
    @Override
    public boolean b() {
        // canLoadMore is read twice, so the logged value and the returned one come from separate
        // reads.
        Logger.debug("shouldLoadMore:  " + WithdrawalsListActivity.canLoadMore(activity));
        return WithdrawalsListActivity.canLoadMore(activity);
    }
}
