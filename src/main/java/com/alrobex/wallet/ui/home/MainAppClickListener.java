/*
 * Button listener that opens the backup wallet instruction screen. It holds no state and looks up
 * the activity at click time, not when the listener is created.
 */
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
      // The backup instruction screen opens from the current activity.
      BackupWalletInstructionRouter.Companion.openBackupWalletInstruction(MainApplication.getCurrentActivity());
   }
}
