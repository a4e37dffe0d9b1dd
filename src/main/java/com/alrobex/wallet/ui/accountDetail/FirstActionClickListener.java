/*
 * Click handler that forwards each click to AccountDetailActivity.onFirstActionClicked for the
 * activity given at construction; the clicked View is ignored.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;

    @Override
    public final void onClick(View view) {
        AccountDetailActivity.onFirstActionClicked(activity);
    }

    FirstActionClickListener(AccountDetailActivity activity) {
        this.activity = activity;
    }
}
