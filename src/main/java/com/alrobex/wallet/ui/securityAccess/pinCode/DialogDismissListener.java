/*
 * Button listener that dismisses the host activity's current MaterialDialog when clicked; the view
 * argument is unused.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class DialogDismissListener implements TouchListener.ButtonClickListener {
  final PinCodeAccessActivity host;
  
  @Override
  public void onClick(@Nullable View v) {
    com.afollestad.materialdialogs.MaterialDialog dialog = PinCodeAccessActivity.getDialog(this.host);
    // No dialog may be shown yet, so a null one is skipped rather than dismissed.
    if (dialog != null) {
      dialog.dismiss();
    }
    
  }
  
  DialogDismissListener(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
