/*
 * Handles a click in the fourth onboarding fragment by calling show on a new WalletGuideHelper
 * with the fragment's context; checkNotNull throws if the fragment has no context, such as when it
 * is detached.
 */
package com.alrobex.wallet.ui.onboarding.intro;

import android.content.Context;
import android.view.View;

import app.navigation.WalletGuideHelper;

import kotlin.jvm.internal.Intrinsics;

final class ContextClickListener implements View.OnClickListener {
  final OnboardingFourthFragment host;
  
  @Override
  public final void onClick (View view) {
    WalletGuideHelper helper = new WalletGuideHelper();
    Context context = this.host.getContext();
    Intrinsics.checkNotNull(context);
    helper.show(context);
  }
  
  ContextClickListener(OnboardingFourthFragment listener) {
    this.host = listener;
  }
}
