/*
 * Button listener whose click opens the backup-wallet instruction screen through its router. It
 * passes the address detail activity as the starting context, and the clicked view is unused.
 */
package com.alrobex.wallet.ui.addressDetail.detail;

import android.view.View;

import app.navigation.BackupWalletInstructionRouter;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class AddressCopyListener implements TouchListener.ButtonClickListener {
    final AddressDetailActivity activity;

    @Override
    public void onClick(@Nullable View v) {
        // The address takes its default value.
        BackupWalletInstructionRouter.Companion.openBackupWalletInstruction(this.activity);
    }

    AddressCopyListener(AddressDetailActivity activity) {
        this.activity = activity;
    }
}
