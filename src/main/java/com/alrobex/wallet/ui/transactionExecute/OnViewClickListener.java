/*
 * Standard Android click listener that closes the transaction screen through the activity's static
 * helper, whatever view was clicked.
 */
package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

final class OnViewClickListener implements View.OnClickListener {
   final TransactionExecuteActivity activity;

   @Override
   public final void onClick(View view) {
      TransactionExecuteActivity.closeScreenFrom(activity);
   }

   OnViewClickListener(TransactionExecuteActivity activity) {
      this.activity = activity;
   }
}
