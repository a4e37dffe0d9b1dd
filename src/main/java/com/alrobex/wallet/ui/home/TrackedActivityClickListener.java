/*
 * Scan button listener. It logs the scan-click event only when the analytics client is available,
 * then always asks the home activity to show the wallet QR view, so a missing client never blocks
 * the action.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.analytics.AnalyticsEvents;
import app.storage.TouchListener.ButtonClickListener;

public final class TrackedActivityClickListener implements ButtonClickListener {
   final HomeActivity activity;

   TrackedActivityClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(@Nullable View view) {
      com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
      if (client != null) {
         client.logEvent(AnalyticsEvents.INSTANCE.getClickScan());
      }

      HomeActivity.onShowWalletQr(this.activity);
   }
}
