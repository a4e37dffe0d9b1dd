/*
 * Click handler that logs the address-click event when an analytics client exists. It then asks
 * the home activity to open the send screen, passing null as the second argument and the send
 * navigator's request code.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.navigation.SendTokenNavigator;
import app.analytics.AnalyticsEvents;

final class LaunchActivityClickListener implements View.OnClickListener {
   final HomeActivity activity;

   LaunchActivityClickListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
      if (client != null) {
         client.logEvent(AnalyticsEvents.INSTANCE.getClickAddress());
      }

      HomeActivity.onSendClicked(this.activity, null, SendTokenNavigator.Companion.getREQUEST_CODE());
   }
}
