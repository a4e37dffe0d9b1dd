/*
 * Button listener for the PIN keypad that passes digit 4 to the host activity's pressDigit on
 * every click, ignoring which view was clicked.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class Digit4ClickListener implements TouchListener.ButtonClickListener {
  final PinCodeAccessActivity host;
  
  @Override
  public void onClick(@Nullable View v) {
    PinCodeAccessActivity.pressDigit(this.host, 4);
  }
  
  Digit4ClickListener(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
