/*
 * Dismisses the address detail dialog and opens a transaction list for the dialog's token. It
 * builds a TransactionListItem of type 1 with the token's address as value and its name as label.
 * The dialog's view model is read again for each field, so a missing token leaves those fields
 * null.
 */
package com.alrobex.wallet.ui.home;

import android.content.Context;
import android.view.View;

import com.alrobex.wallet.ui.transactionList.TransactionListItem;

import app.candidate.model.TokenItem;
import app.navigation.TransactionListNavigator;
import app.storage.TouchListener.ButtonClickListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class OpenTransactionListListener implements ButtonClickListener {
   final AddressDetailFragment $dialog;

   OpenTransactionListListener(AddressDetailFragment dialog) {
      this.$dialog = dialog;
   }

   @Override
   public void onClick(@Nullable View view) {
      this.$dialog.dismiss();
      TransactionListItem listItem = new TransactionListItem();
      listItem.setType(1);
      TokenItem token = AddressDetailFragment.getViewModel(this.$dialog);
      String value;
      if (token != null) {
         value = token.getAddress();
      } else {
         value = null;
      }

      listItem.setValue(value);
      token = AddressDetailFragment.getViewModel(this.$dialog);
      if (token != null) {
         value = token.getName();
      } else {
         value = null;
      }

      listItem.setLabel(value);
      token = AddressDetailFragment.getViewModel(this.$dialog);
      if (token != null) {
         value = token.getSymbol();
      } else {
         value = null;
      }

      // Only the TOMO symbol opens the plain transaction list, with no item. Any other symbol
      // passes the built item, including a null symbol when the view model is absent. Example: a
      // token with symbol ABC opens the list with its address and name item.
      if (!Intrinsics.areEqual((Object)value, (Object)"TOMO")) {
         TransactionListNavigator navigator = new TransactionListNavigator();
         Context context = this.$dialog.getContext();
         navigator.openTransactionList(context, listItem);
      } else {
         TransactionListNavigator navigator = new TransactionListNavigator();
         Context context = this.$dialog.getContext();
         navigator.openTransactionList(context);
      }

   }
}
