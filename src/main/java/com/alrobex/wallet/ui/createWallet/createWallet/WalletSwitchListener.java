package com.alrobex.wallet.ui.createWallet.createWallet;

import app.storage.ConfirmDialog;

/**
 * Keeps the activity's confirmed flag and the presenter in step: confirm passes true to both,
 * cancel passes false.
 */
public final class WalletSwitchListener implements ConfirmDialog.Callbacks.ConfirmCallback {
   final CreateWalletActivity activity;

   @Override
   public void onConfirm() {
      CreateWalletActivity.setConfirmed(this.activity, true);
      CreateWalletActivity.getPresenter(this.activity).setNextEnabled(true);
   }

   @Override
   public void onCancel() {
      CreateWalletActivity.setConfirmed(this.activity, false);
      CreateWalletActivity.getPresenter(this.activity).setNextEnabled(false);
   }

   WalletSwitchListener(CreateWalletActivity createWalletActivity) {
      this.activity = createWalletActivity;
   }
}
