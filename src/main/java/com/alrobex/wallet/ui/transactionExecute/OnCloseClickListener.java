package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class OnCloseClickListener implements ButtonClickListener {
   final TransactionExecuteActivity activity;

   @Override
   public void onClick(@Nullable View view) {
      // Opens the shown transaction in the explorer, whatever view was clicked.
      TransactionExecuteActivity.copyTransactionIdFrom(activity);
   }

   OnCloseClickListener(TransactionExecuteActivity activity) {
      this.activity = activity;
   }
}
