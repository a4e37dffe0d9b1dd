/*
 * Zero-argument function that builds a troubleshooting presenter with the held activity as its
 * view, so the activity must be an ApplicationTroubleShootingView.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PresenterFactory extends Lambda<ApplicationTroubleShootingPresenterImpl> implements Function0<ApplicationTroubleShootingPresenterImpl> {
   final ApplicationTroubleShootingActivity activity;

   PresenterFactory(ApplicationTroubleShootingActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   @NotNull
   public final ApplicationTroubleShootingPresenterImpl invoke() {
      // Each call makes a new presenter with fresh, empty state.
      return new ApplicationTroubleShootingPresenterImpl(this.activity);
   }
}
