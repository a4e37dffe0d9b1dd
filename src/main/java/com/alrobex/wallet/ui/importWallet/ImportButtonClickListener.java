/*
 * Click listener that starts a wallet import by calling the activity's import routine through the
 * companion, the same call SecondImportButtonClickListener makes.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;

final class ImportButtonClickListener implements View.OnClickListener {
    final ImportWalletActivity activity;

    ImportButtonClickListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onClick(View view) {
        ImportWalletActivity.Companion.importWallet(activity);
    }
}
