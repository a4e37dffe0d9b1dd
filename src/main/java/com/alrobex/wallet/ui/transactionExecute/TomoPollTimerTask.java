/*
 * Timer callback that posts each tick to the presenter's Handler as a TomoPollRunnable, moving the
 * poll off the timer thread.
 */
package com.alrobex.wallet.ui.transactionExecute;

import java.util.TimerTask;

public final class TomoPollTimerTask extends TimerTask {
   final TomoPresenter presenter;

   @Override
   public void run() {
      TomoPresenter.getHandler(presenter).post((Runnable)(new TomoPollRunnable(this)));
   }

   TomoPollTimerTask(TomoPresenter presenter) {
      this.presenter = presenter;
   }
}
