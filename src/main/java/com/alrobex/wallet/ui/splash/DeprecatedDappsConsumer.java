/*
 * Receives the list of deprecated dapp identifiers, logs it, and stores it in the presenter's
 * preferences.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.storage.AppSettings;
import app.storage.Logger;

final class DeprecatedDappsConsumer implements Consumer {
   DeprecatedDappsConsumer(SplashPresenter presenter) {
      this.presenter = presenter;
   }

   public final void accept(List<String> dapps) {
      Logger.Companion logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("SplashPresenter > getDeprecatedDAPPS: ");
      message.append(dapps);
      logger.log(message.toString());
      AppSettings settings = this.presenter.getPreferences();
      Intrinsics.checkExpressionValueIsNotNull(dapps, "it");
      settings.setDeprecatedDapps(dapps);
   }

   /**
    * The raw Consumer type hands over an Object, so this bridge casts it to List and forwards it
    * to the typed overload; a value that is not a List throws ClassCastException.
    */
   @Override
   public void accept(Object value) {
      this.accept((List)value);
   }

   final SplashPresenter presenter;
}
