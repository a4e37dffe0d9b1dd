/*
 * Button listener for the PIN screen that asks the host PinCodeAccessActivity to submit the
 * entered PIN on every click, ignoring the view.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class SubmitPinClickListener implements TouchListener.ButtonClickListener {
  final PinCodeAccessActivity host;
  
  @Override
  public void onClick(@Nullable View v) {
    PinCodeAccessActivity.submitPin(this.host);
  }
  
  SubmitPinClickListener(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
