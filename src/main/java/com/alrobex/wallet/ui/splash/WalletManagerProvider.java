/*
 * Kotlin no-argument function that fetches the app settings instance for the presenter's view
 * context on each invoke, so the lookup reads the presenter's view at call time rather than at
 * construction.
 */
package com.alrobex.wallet.ui.splash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.storage.AppSettings;

import org.jetbrains.annotations.NotNull;

final class WalletManagerProvider extends Lambda<AppSettings> implements Function0<AppSettings> {
   WalletManagerProvider(SplashPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }

   @Override
   @NotNull
   public final AppSettings invoke() {
      AppSettings.Companion companion = AppSettings.Companion;
      return companion.getInstance(this.presenter.getView().getContext());
   }

   final SplashPresenter presenter;
}
