/*
 * Button-click handler that takes the dialog's current WithdrawItem and asks WithdrawalMenuDialog
 * to show details for that item's data tx value.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import android.view.View;

import app.wallet.core.model.withdraw.WithdrawItem;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class DetailsClickListener implements TouchListener.ButtonClickListener {
    final WithdrawalMenuDialog dialog;

    DetailsClickListener(WithdrawalMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(@Nullable View view) {
        WithdrawalMenuDialog menuDialog = dialog;
        // The item is looked up on every click, not cached, so the details match the item the
        // dialog holds at that moment.
        WithdrawItem item = WithdrawalMenuDialog.getItem(menuDialog);
        WithdrawalMenuDialog.showDetails(menuDialog, item.getData().getTx());
    }
}
