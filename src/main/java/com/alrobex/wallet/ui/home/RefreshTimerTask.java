/*
 * Timer task for periodic refresh. Each tick posts a ClearFlagRunnable through the presenter's
 * handler instead of calling the presenter from the timer thread.
 */
package com.alrobex.wallet.ui.home;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
   final HomePresenterImpl presenter;

   RefreshTimerTask(HomePresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      // Runs the refresh on the main thread
      this.presenter.getMainHandler().post(new ClearFlagRunnable(this));
   }
}
