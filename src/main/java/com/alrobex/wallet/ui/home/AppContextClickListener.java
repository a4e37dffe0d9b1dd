package com.alrobex.wallet.ui.home;

import android.view.View;

import app.navigation.BackupWalletInstructionRouter;
import app.storage.TouchListener;
import com.alrobex.wallet.base.MainApplication;

import org.jetbrains.annotations.Nullable;

public final class AppContextClickListener implements TouchListener.ButtonClickListener {

    AppContextClickListener() {
    }

    @Override
    public void onClick(@Nullable View it) {
        // The result of checkPinLockOnResume is passed where other listeners pass the activity;
        // the clicked view is unused.
        BackupWalletInstructionRouter.Companion.openBackupWalletInstruction$default(BackupWalletInstructionRouter.companion, MainApplication.Companion.checkPinLockOnResume(), null, 2, null);
    }
}
