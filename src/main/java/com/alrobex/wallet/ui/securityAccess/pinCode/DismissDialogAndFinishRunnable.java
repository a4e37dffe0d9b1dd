/*
 * Runnable that dismisses the host activity's dialog, if one exists, and then finishes the
 * activity; the finish happens even when there is no dialog.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

final class DismissDialogAndFinishRunnable implements Runnable {
  final PinCodeAccessActivity host;
  
  @Override
  public final void run() {
    com.afollestad.materialdialogs.MaterialDialog dialog = PinCodeAccessActivity.getDialog(this.host);
    if (dialog != null) {
      dialog.dismiss();
    }
    
    this.host.finishActivity();
  }
  
  DismissDialogAndFinishRunnable(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
