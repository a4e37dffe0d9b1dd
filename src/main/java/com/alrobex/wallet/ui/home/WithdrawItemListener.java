package com.alrobex.wallet.ui.home;

import org.jetbrains.annotations.NotNull;

import app.home.adapter.WithdrawDataListCell;
import app.model.entity.WithdrawItem;
import com.alrobex.wallet.ui.withdrawalsList.WithdrawalDetailDialog;

/**
 * Each tap creates a new WithdrawalDetailDialog for the tapped item and shows it under the tag
 * "withdrawal".
 */
public final class WithdrawItemListener implements WithdrawDataListCell.WithdrawItemClickListener {
    WithdrawItemListener(LoadDataRunnable runnable) {
        this.this$0 = runnable;
    }

    @Override
    public void onTransactionClick(@NotNull WithdrawItem item) {
        WithdrawalDetailDialog dialog = WithdrawalDetailDialog.Companion.newInstance(item);
        androidx.fragment.app.n fragmentManager = this.this$0.activity.m();
        dialog.show(fragmentManager, "withdrawal");
    }

    final LoadDataRunnable this$0;
}
