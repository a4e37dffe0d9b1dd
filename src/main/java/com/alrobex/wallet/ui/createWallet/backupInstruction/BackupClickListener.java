/*
 * On each click, creates a router and opens the mnemonic screen from the backup instruction
 * activity, passing the mnemonic captured when the listener was built.
 */
package com.alrobex.wallet.ui.createWallet.backupInstruction;

import android.view.View;

import app.navigation.MnemonicViewRouter;

final class BackupClickListener implements View.OnClickListener {
   final BackupInstructionActivity activity;

   final String mnemonic;

   @Override
   public final void onClick(View view) {
      MnemonicViewRouter router = new MnemonicViewRouter();
      router.startMnemonicView(this.activity, this.mnemonic);
   }

   BackupClickListener(BackupInstructionActivity activity, String mnemonic) {
      this.activity = activity;
      this.mnemonic = mnemonic;
   }
}
