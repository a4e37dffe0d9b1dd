/*
 * Runnable that dismisses the host activity's dialog if one is set and does nothing otherwise;
 * unlike the finishing variant it leaves the activity open.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

final class DismissDialogRunnable implements Runnable {
  final PinCodeAccessActivity host;
  
  @Override
  public final void run() {
    com.afollestad.materialdialogs.MaterialDialog dialog = PinCodeAccessActivity.getDialog(this.host);
    if (dialog != null) {
      dialog.dismiss();
    }
    
  }
  
  DismissDialogRunnable(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
