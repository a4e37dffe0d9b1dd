/*
 * Applies one loaded page of withdrawal items to the activity's SimpleRecyclerView. An empty page
 * turns off load-more and then shows either the empty state or hides the load-more footer. A
 * non-empty page adds one WithdrawalCell per item and turns load-more back on.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import app.res.ViewIds;
import app.home.adapter.WithdrawalCell;
import app.candidate.model.WithdrawItem;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

final class ItemsLoadedRunnable implements Runnable {
    final WithdrawalsListActivity activity;
    final List items;

    ItemsLoadedRunnable(WithdrawalsListActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        if (items.size() == 0) {
            WithdrawalsListActivity.setCanLoadMore(activity, false);
            WithdrawalsListView presenter = WithdrawalsListActivity.getPresenter(activity);
            // The empty state is shown only when a presenter exists and is on page 1. Any other
            // empty page, or a missing presenter, only hides the footer; for example, an empty
            // page 3 leaves the earlier cells in place.
            if (presenter == null || presenter.getCurrentPage() != 1) {
                ((SimpleRecyclerView) activity.findCachedViewById(ViewIds.recyclerView)).hideLoadMoreView();
            } else {
                ((SimpleRecyclerView) activity.findCachedViewById(ViewIds.recyclerView)).showEmptyStateView();
            }
        } else {
            // The raw list is cast to WithdrawItem here. Each cell's clicks return to the activity
            // through a WithdrawItemClickListener bound to this runnable.
            for (WithdrawItem withdrawItem : (List<WithdrawItem>) items) {
                ((SimpleRecyclerView) activity.findCachedViewById(ViewIds.recyclerView)).addCell(new WithdrawalCell(withdrawItem, new WithdrawItemClickListener(this)));
            }
            WithdrawalsListActivity.setCanLoadMore(activity, true);
        }
    }
}
