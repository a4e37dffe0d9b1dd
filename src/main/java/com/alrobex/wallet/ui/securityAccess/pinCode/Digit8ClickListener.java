/*
 * Button listener for the PIN keypad that passes digit 8 to the host activity's pressDigit on
 * every click, ignoring which view was clicked.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class Digit8ClickListener implements TouchListener.ButtonClickListener {
  final PinCodeAccessActivity host;
  
  @Override
  public void onClick(@Nullable View v) {
    PinCodeAccessActivity.pressDigit(this.host, 8);
  }
  
  Digit8ClickListener(PinCodeAccessActivity activity) {
    this.host = activity;
  }
}
