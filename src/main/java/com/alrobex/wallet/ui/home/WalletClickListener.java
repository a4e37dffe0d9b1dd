/*
 * Copies the wallet's address through the action sheet's copyText helper when the button is
 * clicked.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.storage.TouchListener;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.Nullable;

public final class WalletClickListener implements TouchListener.ButtonClickListener {
    final TomoWallet wallet;
    final ActionSheetDialog dialog;

    @Override
    public void onClick(@Nullable View it) {
        ActionSheetDialog sheet = this.dialog;
        TomoWallet currentWallet = this.wallet;
        String address;
        // A null wallet is allowed; copyText then receives null instead of an address, and how
        // that is handled is up to the sheet.
        if (currentWallet != null) {
            address = currentWallet.getAddress();
        } else {
            address = null;
        }
        ActionSheetDialog.copyText(sheet, address);
    }

    WalletClickListener(ActionSheetDialog dialog, TomoWallet wallet) {
        this.dialog = dialog;
        this.wallet = wallet;
    }
}
