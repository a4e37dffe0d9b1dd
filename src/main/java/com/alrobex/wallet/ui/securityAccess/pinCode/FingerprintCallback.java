package com.alrobex.wallet.ui.securityAccess.pinCode;

import app.storage.Logger;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.Nullable;

public final class FingerprintCallback implements FingerprintHelper.Callback {
  final PinCodePresenter host;
  
  @Override
  public void onAuthSuccess () {
    Logger.INSTANCE.debug("onAuthSuccess: " + PinCodePresenter.getMode(this.host));
    // Mode 0 only confirms recognition, 1 sets up the pin and 2 advances the pin change. Any other
    // mode does nothing.
    switch (PinCodePresenter.getMode(this.host)) {
      case 0:
        PinCodeView2.Companion.showSnackbar(this.host.getView(), null, this.host.getView().getContext().getString(R.string.fingerprint_recognized), 0, 1, null);
        break;
      case 1:
        PinCodePresenter.invokeSetupPin(this.host);
        break;
      case 2:
        PinCodeView2.Companion.showSnackbar(this.host.getView(), null, null, -2, 3, null);
        // Set before invokeChangePin so the change continues from step 11.
        PinCodePresenter.setPinStep(this.host, 11);
        PinCodePresenter.invokeChangePin(this.host);
    }
    
  }
  
  @Override
  public void onFingerprintError (@Nullable CharSequence errString, int errorCode) {
    // Error code 5 shows nothing. Every other code reaches the view, with its text or null.
    if (errorCode != 5) {
      PinCodeView2 view = this.host.getView();
      String message;
      if (errString != null) {
        message = errString.toString();
      } else {
        message = null;
      }
      
      view.showFingerprintError(Integer.valueOf(errorCode), message, 1);
    }
    
  }
  
  @Override
  public void onFingerprintHelp (@Nullable CharSequence helpString) {
    PinCodeView2 view = this.host.getView();
    String message;
    if (helpString != null) {
      message = helpString.toString();
    } else {
      message = null;
    }
    
    // Shown even when the help text is null, with a null message.
    PinCodeView2.Companion.showSnackbar(view, null, message, 2, 1, null);
  }
  
  @Override
  public void onFingerprintInvalid () {
    PinCodeView2.Companion.showSnackbar(this.host.getView(), null, this.host.getView().getContext().getString(R.string.invalid_fingerprint), 1, 1, null);
  }
  
  /**
   * This and the other not-available callbacks only log and give the user no feedback.
   */
  @Override
  public void onFingerprintNotAvailable () {
    Logger.INSTANCE.info("onFingerprintNotAvailable");
  }
  
  @Override
  public void onFingerprintNotEnabled () {
    Logger.INSTANCE.info("onFingerprintNotEnabled");
  }
  
  @Override
  public void onFingerprintNotEnrolled () {
    Logger.INSTANCE.info("onFingerprintNotEnrolled");
  }
  
  @Override
  public void onKeyguardNotEnabled () {
    Logger.INSTANCE.info("onKeyguardNotEnabled");
  }
  
  FingerprintCallback(PinCodePresenter presenter) {
    this.host = presenter;
  }
}
