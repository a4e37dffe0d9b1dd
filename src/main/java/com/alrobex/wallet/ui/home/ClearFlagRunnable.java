/*
 * Main-thread step of RefreshTimerTask: it calls fetchBalance with false on the presenter held by
 * that task.
 */
package com.alrobex.wallet.ui.home;

final class ClearFlagRunnable implements Runnable {
   final RefreshTimerTask this$0;

   ClearFlagRunnable(RefreshTimerTask task) {
      this.this$0 = task;
   }

   @Override
   public final void run() {
      this.this$0.presenter.fetchBalance(false);
   }
}
