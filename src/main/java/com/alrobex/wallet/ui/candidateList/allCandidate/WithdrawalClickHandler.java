/*
 * Forwards a tap on a withdrawal entry, after logging the item, to
 * AllCandidateListActivity.displayWithdrawal, using the activity held by the
 * WithdrawalsReadyRunnable that created this handler.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.wallet.core.data.model.WithdrawItem;
import app.home.adapter.WithdrawDataListCell;
import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

public final class WithdrawalClickHandler implements WithdrawDataListCell.WithdrawItemClickListener {
    @Override
    public void onTransactionClick(@NotNull WithdrawItem item) {
        Logger.log("displayWithdrawals: " + item);
        AllCandidateListActivity.displayWithdrawal(this.owner.activity, item);
    }

    WithdrawalClickHandler(WithdrawalsReadyRunnable owner) {
        this.owner = owner;
    }

    final WithdrawalsReadyRunnable owner;
}
