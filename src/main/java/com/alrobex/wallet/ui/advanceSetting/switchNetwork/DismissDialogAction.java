package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

import b.a.a.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless dialog callback, shared through INSTANCE, that only dismisses the dialog it is given.
 */
final class DismissDialogAction extends Lambda implements Function1 {
   public static final DismissDialogAction INSTANCE = new DismissDialogAction();

   DismissDialogAction() {
      super(1);
   }

   public final void onAction(@NotNull c_2 it) {
      it.dismiss();
   }

   @Override
   public Object invoke(Object dialog) {
      onAction((c_2) dialog);
      return Unit.INSTANCE;
   }
}
