/*
 * Kotlin one-argument function object for a dialog callback: when the dialog invokes it, it asks
 * the stored activity to confirm the network switch.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ConfirmDialogAction extends Lambda<Unit> implements Function1<Object, Unit> {
   final SwitchNetworkActivity activity;

   ConfirmDialogAction(SwitchNetworkActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onConfirmed(@NotNull MaterialDialog it) {
      SwitchNetworkActivity.confirmSwitch(activity);
   }

   @Override
   public Unit invoke(Object dialog) {
      // Any argument that is not a MaterialDialog fails this cast with ClassCastException, and
      // Unit is returned because Function1 needs a value.
      onConfirmed((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }
}
