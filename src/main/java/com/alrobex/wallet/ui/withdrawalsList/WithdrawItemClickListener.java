/*
 * Routes a click on a WithdrawalCell to WithdrawalsListActivity.onItemClick, using the activity
 * held by the ItemsLoadedRunnable that created the cell.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import app.home.adapter.WithdrawalCell;
import app.candidate.model.WithdrawItem;

import org.jetbrains.annotations.NotNull;

public final class WithdrawItemClickListener implements WithdrawalCell.WithdrawalClickListener {
    final ItemsLoadedRunnable owner;

    WithdrawItemClickListener(ItemsLoadedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onWithdrawalClick(@NotNull WithdrawItem item) {
        WithdrawalsListActivity.onItemClick(owner.activity, item);
    }
}
