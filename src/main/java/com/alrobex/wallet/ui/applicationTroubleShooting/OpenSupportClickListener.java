/*
 * Click handler that passes its activity to SplashNavigator.Companion.open; the clicked view is
 * not used.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import android.view.View;

import app.navigation.SplashNavigator;

final class OpenSupportClickListener implements View.OnClickListener {
   final ApplicationTroubleShootingActivity activity;

   OpenSupportClickListener(ApplicationTroubleShootingActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      SplashNavigator.Companion.open(this.activity);
   }
}
