/*
 * Routes a click from the shared button-listener interface to the activity's back handling,
 * whatever view fired it, including a null view.
 */
package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class BackButtonListener implements ButtonClickListener {
   final TransactionExecuteActivity activity;

   @Override
   public final void onClick(@Nullable View view) {
      activity.onBackPressed();
   }

   BackButtonListener(TransactionExecuteActivity activity) {
      this.activity = activity;
   }
}
