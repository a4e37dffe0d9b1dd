/*
 * Kotlin no-argument function that builds a new splash presenter for the held activity on every
 * invoke, so each call returns a distinct presenter.
 */
package com.alrobex.wallet.ui.splash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SplashPresenterFactory extends Lambda<SplashPresenter> implements Function0<SplashPresenter> {
   SplashPresenterFactory(SplashActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   @NotNull
   public final SplashPresenter invoke() {
      return new SplashPresenter(this.activity);
   }

   final SplashActivity activity;
}
