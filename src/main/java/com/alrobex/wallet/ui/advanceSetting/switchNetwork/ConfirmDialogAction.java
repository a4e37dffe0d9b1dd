package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import b.a.a.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog callback that hands the confirm press to the activity's confirmSwitch; the dialog
 * argument itself is not used.
 */
final class ConfirmDialogAction extends Lambda implements Function1 {
   final SwitchNetworkActivity activity;

   ConfirmDialogAction(SwitchNetworkActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onConfirmed(@NotNull c_2 it) {
      SwitchNetworkActivity.confirmSwitch(activity);
   }

   @Override
   public Object invoke(Object dialog) {
      onConfirmed((c_2) dialog);
      return Unit.INSTANCE;
   }
}
