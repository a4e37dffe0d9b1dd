/*
 * Callback for the address-detail dialog opened from a token row: the chosen item, which may be
 * null, goes to the token list activity's static result handler together with the send-token
 * request code.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.ui.home.AddressDetailFragment;

import app.candidate.model.TokenItem;
import app.navigation.SendTokenNavigator;

import org.jetbrains.annotations.Nullable;

public final class AddressDetailListener implements AddressDetailFragment.AddressCallback {
   AddressDetailListener(TokenItemListener owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(@Nullable TokenItem item) {
      TokenListActivity.handleAddressResult(this.owner.activity, item, SendTokenNavigator.Companion.getRequestCode());
   }

   final TokenItemListener owner;
}
