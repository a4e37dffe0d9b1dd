/*
 * Click handler on the address detail dialog. It dismisses the dialog first, logs the scan-click
 * event when an analytics client exists, and then hands the dialog's token to its callback, if one
 * is set.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.analytics.AnalyticsEvents;

final class DialogDismissClickListener implements View.OnClickListener {
   final AddressDetailFragment $dialog;

   DialogDismissClickListener(AddressDetailFragment dialog) {
      this.$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.$dialog.dismiss();
      com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
      if (client != null) {
         client.logEvent(AnalyticsEvents.INSTANCE.getClickScan());
      }

      AddressDetailFragment.AddressCallback callback = AddressDetailFragment.getCallback(this.$dialog);
      if (callback != null) {
         callback.onResult(AddressDetailFragment.getViewModel(this.$dialog));
      }

   }
}
