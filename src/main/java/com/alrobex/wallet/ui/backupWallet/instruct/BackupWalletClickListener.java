/*
 * Forwards a button click to the backup instruction activity's companion startBackup, passing the
 * activity this listener was built with.
 */
package com.alrobex.wallet.ui.backupWallet.instruct;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class BackupWalletClickListener implements TouchListener.ButtonClickListener {
    final BackupWalletInstructionActivity activity;

    BackupWalletClickListener(BackupWalletInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@Nullable View view) {
        // The clicked view is never read, so a null view is fine.
        BackupWalletInstructionActivity.Companion.startBackup(this.activity);
    }
}
