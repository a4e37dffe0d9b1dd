/*
 * Handles a click in the fourth onboarding fragment by calling the static
 * NavigationRouter.navigate with a freshly created router and the fragment's context.
 */
package com.alrobex.wallet.ui.onboarding.intro;

import android.content.Context;
import android.view.View;

import app.navigation.NavigationRouter;

import kotlin.jvm.internal.Intrinsics;

final class ContextDialogClickListener implements View.OnClickListener {
  final OnboardingFourthFragment host;
  
  @Override
  public final void onClick (View view) {
    NavigationRouter router = new NavigationRouter();
    Context context = this.host.getContext();
    Intrinsics.checkNotNull(context);
    // The false, 2 and null arguments are passed as fixed values; a null context has already
    // failed the check above, so navigate never receives one.
    NavigationRouter.navigate(router, context, false, 2, null);
  }
  
  ContextDialogClickListener(OnboardingFourthFragment listener) {
    this.host = listener;
  }
}
