package com.alrobex.wallet.ui.home;

import android.view.View;

import com.alrobex.wallet.base.MainApplication;

import org.jetbrains.annotations.Nullable;

import app.navigation.BackupWalletInstructionRouter;
import app.storage.TouchListener.ButtonClickListener;

public final class MainAppClickListener implements ButtonClickListener {
   MainAppClickListener() {
   }

   @Override
   public void onClick(@Nullable View view) {
      // The pin-lock check result is passed on to the backup instruction screen.
      boolean pinLockOnResume = MainApplication.Companion.checkPinLockOnResume();
      BackupWalletInstructionRouter.Companion.openBackupWalletInstruction$default(BackupWalletInstructionRouter.Companion, pinLockOnResume, null, 2, null);
   }
}
