/*
 * Click handler that asks the activity's actions to show the delete dialog; when getActions
 * returns null, the click does nothing.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

final class ShowDeleteClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;

    @Override
    public final void onClick(View view) {
        AccountDetailActions actions = AccountDetailActivity.getActions(activity);
        if (actions != null) {
            actions.showDeleteDialog();
        }

    }

    ShowDeleteClickListener(AccountDetailActivity activity) {
        this.activity = activity;
    }
}
