/*
 * Delegates one status poll to the presenter that owns the posting timer task.
 */
package com.alrobex.wallet.ui.transactionExecute;

final class TomoPollRunnable implements Runnable {
   final TomoPollTimerTask timerTask;

   @Override
   public final void run() {
      TomoPresenter.pollTransactionStatus(timerTask.presenter);
   }

   TomoPollRunnable(TomoPollTimerTask timerTask) {
      this.timerTask = timerTask;
   }
}
