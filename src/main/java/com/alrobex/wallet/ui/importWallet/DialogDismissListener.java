/*
 * Dismiss listener that closes the activity's dialog, fetching it through the companion each time
 * onDismiss fires instead of keeping a reference to it.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.custom.view.InfoClickListener;

final class DialogDismissListener implements InfoClickListener.DismissListener {
    final ImportWalletActivity activity;

    DialogDismissListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onDismiss() {
        ImportWalletActivity.Companion.getDialog(activity).dismiss();
    }
}
