/*
 * Click handler that finds the containerMenu LinearLayout inside the view captured at construction
 * and passes it to WithdrawalMenuDialog.showMenu.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;

final class InfoClickListener implements View.OnClickListener {
    final WithdrawalMenuDialog dialog;
    final View view;

    InfoClickListener(WithdrawalMenuDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        WithdrawalMenuDialog menuDialog = dialog;
        // This searches the stored this.view, not the clicked view passed to onClick, which
        // shadows it.
        LinearLayout linearLayout = (LinearLayout) this.view.findViewById(ViewIds.containerMenu);
        WithdrawalMenuDialog.showMenu(menuDialog, linearLayout);
    }
}
