package com.alrobex.wallet.ui.securityAccess.pinCode;

final class DismissDialogRunnable implements Runnable {
  final PinCodeAccessActivity host;
  
  /**
   * Dismisses the host's dialog if one exists, otherwise does nothing.
   */
  @Override
  public final void run() {
    b.a.a.c_2 dialog = PinCodeAccessActivity.getDialog(this.host);
    if (dialog != null) {
      dialog.dismiss();
    }
    
  }
  
  DismissDialogRunnable(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
