/*
 * Kotlin no-argument function bound to a splash activity: invoking it routes the activity onward
 * through the onboarding router with the flag set to true, then returns Unit.
 */
package com.alrobex.wallet.ui.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.navigation.OnboardingRouter;

final class NavigateHomeAction extends Lambda<Unit> implements Function0<Unit> {
   NavigateHomeAction(SplashActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      this.navigateHome();
      return Unit.INSTANCE;
   }

   public final void navigateHome() {
      OnboardingRouter.Companion.navigate(this.activity, true);
   }

   final SplashActivity activity;
}
