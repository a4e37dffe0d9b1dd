/*
 * Click handler that asks the activity's presenter to fetch and show the private key; the clicked
 * view is ignored.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import android.view.View;

final class ConfirmBackupClickListener implements View.OnClickListener {
   final BackupPrivateKeyActivity activity;

   ConfirmBackupClickListener(BackupPrivateKeyActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      BackupPrivateKeyActivity.Companion.getPresenter(this.activity).showPrivateKey();
   }
}
