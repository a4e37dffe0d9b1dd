/*
 * Opens an email draft to the support address with a fixed subject, then closes the dialog.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class SendEmailClickListener implements View.OnClickListener {
   final AccountErrorDialog dialog;

   SendEmailClickListener(AccountErrorDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      String[] to = new String[]{"support@kestrel.example"};
      Intent intent = new Intent("android.intent.action.SENDTO");
      // SENDTO with a bare mailto: URI limits matches to email apps.
      intent.setData(Uri.parse("mailto:"));
      intent.putExtra("android.intent.extra.EMAIL", to);
      intent.putExtra("android.intent.extra.SUBJECT", "Kestrel Error Report");
      Activity activity = this.dialog.getActivity();
      PackageManager packageManager = activity != null ? activity.getPackageManager() : null;
      // If the dialog is detached, getActivity is null and this check throws, so neither the draft
      // nor the dismiss happens.
      Intrinsics.checkNotNull(packageManager);
      // Without a matching app, startActivity would throw, so the draft is skipped and only
      // dismiss runs.
      if (intent.resolveActivity(packageManager) != null) {
         this.dialog.startActivity(intent);
      }

      this.dialog.dismiss();
   }
}
