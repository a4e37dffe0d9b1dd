package com.alrobex.wallet.ui.addressDetail.detail;

import android.view.View;

import app.navigation.BackupWalletInstructionRouter;
import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

/**
 * A click opens the backup-wallet instruction screen from this activity. The clicked view is
 * ignored.
 */
public final class AddressCopyListener implements TouchListener.ButtonClickListener {
    final AddressDetailActivity activity;

    @Override
    public void onClick(@Nullable View v) {
        // mask 2: the second argument takes its default value
        BackupWalletInstructionRouter.Companion.start$default(BackupWalletInstructionRouter.companion, this.activity, null, 2, null);
    }

    AddressCopyListener(AddressDetailActivity activity) {
        this.activity = activity;
    }
}
