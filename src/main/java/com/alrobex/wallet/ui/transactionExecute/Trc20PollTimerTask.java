/*
 * Timer callback that posts each tick to the presenter's Handler as a Trc20PollRunnable, moving
 * the poll off the timer thread.
 */
package com.alrobex.wallet.ui.transactionExecute;

import java.util.TimerTask;

public final class Trc20PollTimerTask extends TimerTask {
   final TokenPresenter presenter;

   @Override
   public void run() {
      TokenPresenter.getHandler(presenter).post((Runnable)(new Trc20PollRunnable(this)));
   }

   Trc20PollTimerTask(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
