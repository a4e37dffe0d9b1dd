/*
 * Click listener for a second import button; it calls the same companion import routine as
 * ImportButtonClickListener, so both buttons act the same.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

final class SecondImportButtonClickListener implements View.OnClickListener {
    final ImportWalletActivity activity;

    SecondImportButtonClickListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onClick(View view) {
        ImportWalletActivity.Companion.importWallet(activity);
    }
}
