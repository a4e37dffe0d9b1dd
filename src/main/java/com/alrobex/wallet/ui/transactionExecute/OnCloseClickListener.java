package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class OnCloseClickListener implements ButtonClickListener {
   final TransactionExecuteActivity activity;

   @Override
   public void onClick(@Nullable View view) {
      // Routes every close click through the activity's static handler, whatever view was clicked.
      TransactionExecuteActivity.handleCloseClick(activity);
   }

   OnCloseClickListener(TransactionExecuteActivity activity) {
      this.activity = activity;
   }
}
