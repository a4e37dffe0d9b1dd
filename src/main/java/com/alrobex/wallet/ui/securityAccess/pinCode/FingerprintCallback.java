/*
 * Receives fingerprint results for a PinCodePresenter and turns them into view updates or
 * presenter steps. Success branches on the presenter's mode; errors, help text and failed attempts
 * become messages on the presenter's view, each tagged with a small kind code, while the hardware,
 * permission, enrolment and keyguard cases are only logged.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import app.storage.Logger;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.Nullable;

public final class FingerprintCallback implements FingerprintHelper.AuthListener {
  final PinCodePresenter host;
  
  @Override
  public void onSuccess () {
    Logger.INSTANCE.debug("onAuthSuccess: " + PinCodePresenter.getMode(this.host));
    // Mode 0 shows a recognised message with kind 0, mode 1 continues PIN setup, mode 2 moves on
    // to PIN change; any other mode does nothing.
    switch (PinCodePresenter.getMode(this.host)) {
      case 0:
        this.host.getView().displayFingerprintMsg(null, this.host.getView().getContext().getString(R.string.fingerprint_recognized), 0);
        break;
      case 1:
        PinCodePresenter.invokeSetupPin(this.host);
        break;
      case 2:
        this.host.getView().displayFingerprintMsg(null, null, -2);
        // The step is set to 11 before invokeChangePin, so that call runs with the new step.
        PinCodePresenter.setPinStep(this.host, 11);
        PinCodePresenter.invokeChangePin(this.host);
    }
    
  }
  
  @Override
  public void onError (@Nullable CharSequence errString, int errorCode) {
    // Error code 5 produces no message; every other code is shown with its text, which may be
    // null, using kind 1.
    if (errorCode != 5) {
      PinCodeView2 view = this.host.getView();
      String message;
      if (errString != null) {
        message = errString.toString();
      } else {
        message = null;
      }
      
      view.displayFingerprintMsg(Integer.valueOf(errorCode), message, 1);
    }
    
  }
  
  @Override
  public void onHelp (@Nullable CharSequence helpString) {
    PinCodeView2 view = this.host.getView();
    String message;
    if (helpString != null) {
      message = helpString.toString();
    } else {
      message = null;
    }
    
    view.displayFingerprintMsg(null, message, 2);
  }
  
  @Override
  public void onAttemptFailed () {
    this.host.getView().displayFingerprintMsg(null, this.host.getView().getContext().getString(R.string.invalid_fingerprint), 1);
  }
  
  @Override
  public void onNoHardware () {
    Logger.INSTANCE.info("onFingerprintNotAvailable");
  }
  
  @Override
  public void onNoPermission () {
    Logger.INSTANCE.info("onFingerprintNotEnabled");
  }
  
  @Override
  public void onNoFingerprintEnrolled () {
    Logger.INSTANCE.info("onFingerprintNotEnrolled");
  }
  
  @Override
  public void onNoKeyguard () {
    Logger.INSTANCE.info("onKeyguardNotEnabled");
  }
  
  FingerprintCallback(PinCodePresenter presenter) {
    this.host = presenter;
  }
}
