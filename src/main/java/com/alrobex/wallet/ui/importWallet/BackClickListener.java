/*
 * Click listener that sends a click on its view to the activity's go-back routine through the
 * companion, using the activity it was built with.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ImportWalletActivity activity;

    BackClickListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onClick(View view) {
        ImportWalletActivity.Companion.goBack(activity);
    }
}
