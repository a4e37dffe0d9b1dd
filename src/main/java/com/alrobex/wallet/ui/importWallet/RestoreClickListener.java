/*
 * Click listener that starts wallet restoration by calling the activity's restore routine through
 * the companion, passing the activity it was built with.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener {
    final ImportWalletActivity activity;

    RestoreClickListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onClick(View view) {
        ImportWalletActivity.Companion.restoreWallet(activity);
    }
}
