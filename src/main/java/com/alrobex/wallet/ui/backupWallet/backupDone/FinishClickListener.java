package com.alrobex.wallet.ui.backupWallet.backupDone;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   final BackupWalletDoneActivity activity;

   FinishClickListener(BackupWalletDoneActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      // Any click runs navigateBack on the held activity; the clicked view is ignored.
      BackupWalletDoneActivity.Companion.navigateBack(this.activity);
   }
}
