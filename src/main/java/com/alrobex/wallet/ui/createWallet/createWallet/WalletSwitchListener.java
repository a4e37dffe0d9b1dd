package com.alrobex.wallet.ui.createWallet.createWallet;

import app.storage.ConfirmDialog;

/**
 * Confirm ("I will backup later") turns the activity's backup flag off and cancel ("Backup now")
 * turns it on; both then start wallet creation.
 */
public final class WalletSwitchListener implements ConfirmDialog.Companion.ConfirmCallback {
   final CreateWalletActivity activity;

   @Override
   public void onConfirm() {
      CreateWalletActivity.Companion.setReturnResult(this.activity, false);
      CreateWalletActivity.Companion.getPresenter(this.activity).setNextEnabled(true);
   }

   @Override
   public void onCancel() {
      CreateWalletActivity.Companion.setReturnResult(this.activity, true);
      CreateWalletActivity.Companion.getPresenter(this.activity).setNextEnabled(false);
   }

   WalletSwitchListener(CreateWalletActivity createWalletActivity) {
      this.activity = createWalletActivity;
   }
}
