/*
 * Recolours the progress ring and the circle behind it with the 00A7FF colour and its matching
 * drawable. It reaches the activity through the ShowConfirmedRunnable that creates it.
 * ShowConfirmedRunnable posts it to the UI thread when a transaction moves to waiting for
 * confirmation.
 */
package com.alrobex.wallet.ui.transactionExecute;

import android.view.View;

import app.res.ViewIds;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.alrobex.wallet.R;

final class SetSuccessStyleRunnable implements Runnable {
   final ShowConfirmedRunnable confirmedRunnable;

   @Override
   public final void run() {
      CircularProgressView progressView = (CircularProgressView)confirmedRunnable.activity.findViewCached(ViewIds.progressView);
      progressView.setColor(confirmedRunnable.activity.getResources().getColor(R.color.c00A7FF));
      View colorView = confirmedRunnable.activity.findViewCached(ViewIds.colorView);
      colorView.setBackground(confirmedRunnable.activity.getResources().getDrawable(R.drawable.circle_00a7ff));
   }

   SetSuccessStyleRunnable(ShowConfirmedRunnable confirmedRunnable) {
      this.confirmedRunnable = confirmedRunnable;
   }
}
