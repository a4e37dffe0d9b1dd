/*
 * Opens a WithdrawalDetailFragment for the tapped withdrawal row and shows it on the home
 * activity's fragment manager under the tag "withdrawal". The activity is reached through the
 * LoadDataRunnable that created this listener.
 */
package com.alrobex.wallet.ui.home;

import org.jetbrains.annotations.NotNull;

import app.home.adapter.WithdrawDataListCell;
import app.candidate.model.WithdrawItem;
import com.alrobex.wallet.ui.withdrawalsList.WithdrawalDetailFragment;

public final class WithdrawItemListener implements WithdrawDataListCell.WithdrawItemClickListener {
    WithdrawItemListener(LoadDataRunnable runnable) {
        this.this$0 = runnable;
    }

    @Override
    public void onTransactionClick(@NotNull WithdrawItem item) {
        WithdrawalDetailFragment dialog = WithdrawalDetailFragment.Companion.newInstance(item);
        androidx.fragment.app.FragmentManager fragmentManager = this.this$0.activity.getSupportFragmentManager();
        dialog.show(fragmentManager, "withdrawal");
    }

    final LoadDataRunnable this$0;
}
