/*
 * Repository callback for an AppConfiguration result: success logs the passcode analytics event
 * when a client exists and then finishes the view with success, while failure shakes the view with
 * the exception's message.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import app.analytics.AnalyticsEvents;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;

import org.jetbrains.annotations.NotNull;

public final class PinVerifyCallback implements CrudRepository.Callback<AppConfiguration> {
  final PinCodePresenter host;
  
  @Override
  public void onError2(@NotNull Exception exception) {
    PinCodeView2 view = this.host.getView();
    String localizedMessage = exception.getLocalizedMessage();
    // String.valueOf turns a missing localized message into the text "null", so the view always
    // receives a non-null string.
    view.showShakeError(String.valueOf(localizedMessage));
  }
  
  @Override
  public void onSuccess(@NotNull AppConfiguration item) {
    // Without an analytics client the passcode event is not logged, but setup still finishes.
    com.amplitude.api.AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
    if (client != null) {
      client.logEvent(AnalyticsEvents.INSTANCE.getSetPasscode());
    }
    
    this.host.getView().finishWithSuccess();
  }
  
  PinVerifyCallback(PinCodePresenter presenter) {
    this.host = presenter;
  }
}
