/*
 * Declares the operations the PIN screen exposes: clearing and accepting a PIN, the fingerprint
 * prompt, the attempt count, lockout and retry.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface PinCodeView extends BasePresenter {
  
  void clearPin();
  
  void onPinAccepted();
  

  void showFingerprintPrompt();
  

  void showPinAttempt(int pinAttempt);
  

  void showLockout();

  void retry();
}
