/*
 * Button-click handler that takes the dialog's current WithdrawItem and asks WithdrawalMenuDialog
 * to cancel the withdrawal identified by that item's data tx value.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import android.view.View;

import app.wallet.core.model.withdraw.WithdrawItem;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class CancelClickListener implements TouchListener.ButtonClickListener {
    final WithdrawalMenuDialog dialog;

    CancelClickListener(WithdrawalMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(@Nullable View view) {
        WithdrawalMenuDialog menuDialog = dialog;
        // The item is fetched at click time rather than at construction, so it is whatever the
        // dialog holds when the button is pressed.
        WithdrawItem item = WithdrawalMenuDialog.getItem(menuDialog);
        WithdrawalMenuDialog.cancelWithdrawal(menuDialog, item.getData().getTx());
    }
}
