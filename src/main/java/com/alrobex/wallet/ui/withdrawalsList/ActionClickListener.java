/*
 * Forwards a click on its view to the static WithdrawalMenuDialog.onActionClick for the dialog it
 * was built with.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final WithdrawalMenuDialog dialog;

    ActionClickListener(WithdrawalMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WithdrawalMenuDialog.onActionClick(dialog);
    }
}
