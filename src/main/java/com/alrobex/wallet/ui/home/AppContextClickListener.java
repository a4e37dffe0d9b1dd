/*
 * Button listener that opens the backup-wallet instruction screen when clicked.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.navigation.BackupWalletInstructionRouter;
import app.storage.TouchListener;
import com.alrobex.wallet.base.MainApplication;

import org.jetbrains.annotations.Nullable;

public final class AppContextClickListener implements TouchListener.ButtonClickListener {

    /**
     * Holds no state, so one instance can serve any button; the activity is looked up at click
     * time, not captured.
     */
    AppContextClickListener() {
    }

    @Override
    public void onClick(@Nullable View it) {
        // Opened from the current activity; the clicked view is unused.
        BackupWalletInstructionRouter.Companion.openBackupWalletInstruction(MainApplication.getCurrentActivity());
    }
}
