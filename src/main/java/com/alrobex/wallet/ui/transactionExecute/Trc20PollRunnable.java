/*
 * Delegates one status poll to the TokenPresenter that owns the posting timer task.
 */
package com.alrobex.wallet.ui.transactionExecute;

final class Trc20PollRunnable implements Runnable {
   final Trc20PollTimerTask timerTask;

   @Override
   public final void run() {
      TokenPresenter.pollTransactionStatus(timerTask.presenter);
   }

   Trc20PollRunnable(Trc20PollTimerTask timerTask) {
      this.timerTask = timerTask;
   }
}
