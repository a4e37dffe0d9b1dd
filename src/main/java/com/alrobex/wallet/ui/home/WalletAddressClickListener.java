/*
 * Copy action for the wallet address: on click it asks the address dialog to copy the captured
 * wallet's address. A null wallet is passed on as a null address, which the dialog's copyAddress
 * then receives.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.Nullable;

import app.storage.TouchListener.ButtonClickListener;

public final class WalletAddressClickListener implements ButtonClickListener {
   final AddressDetailFragment $dialog;
   final TomoWallet $wallet;

   WalletAddressClickListener(AddressDetailFragment dialog, TomoWallet wallet) {
      this.$dialog = dialog;
      this.$wallet = wallet;
   }

   @Override
   public void onClick(@Nullable View view) {
      AddressDetailFragment dialog = this.$dialog;
      TomoWallet wallet = this.$wallet;
      String address;
      if (wallet != null) {
         address = wallet.getAddress();
      } else {
         address = null;
      }

      dialog.copyAddress(address);
   }
}
