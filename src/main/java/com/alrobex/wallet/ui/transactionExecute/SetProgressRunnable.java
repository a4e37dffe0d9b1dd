/*
 * When its flag says loading has ended, switches the activity's circular progress view from
 * indeterminate to determinate mode and fills it to 100.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.res.ViewIds;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

final class SetProgressRunnable implements Runnable {
   final TransactionExecuteActivity activity;
   final boolean loading;

   @Override
   public final void run() {
      // A true flag leaves the progress view untouched, so the indeterminate spinner keeps
      // running.
      if (!loading) {
         CircularProgressView progressView = (CircularProgressView)activity.findViewCached(ViewIds.progressView);
         progressView.setIndeterminate(false);
         CircularProgressView progressViewAgain = (CircularProgressView)activity.findViewCached(ViewIds.progressView);
         progressViewAgain.setProgress(100.0F);
      }

   }

   SetProgressRunnable(TransactionExecuteActivity activity, boolean loading) {
      this.activity = activity;
      this.loading = loading;
   }
}
