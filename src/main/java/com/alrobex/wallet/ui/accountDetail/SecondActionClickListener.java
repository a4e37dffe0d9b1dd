/*
 * Click handler that forwards each click to AccountDetailActivity.onSecondActionClicked for the
 * activity given at construction; the View is ignored.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;

    @Override
    public final void onClick(View view) {
        AccountDetailActivity.onSecondActionClicked(activity);
    }

    SecondActionClickListener(AccountDetailActivity activity) {
        this.activity = activity;
    }
}
