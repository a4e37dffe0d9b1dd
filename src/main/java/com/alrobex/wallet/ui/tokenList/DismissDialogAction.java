package com.alrobex.wallet.ui.tokenList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Shared one-argument callback that dismisses the dialog it is given and returns Unit.
 */
final class DismissDialogAction extends Lambda implements Function1 {
   public static final DismissDialogAction instance = new DismissDialogAction();

   DismissDialogAction() {
      super(1);
   }

   public final void dismissDialog(@NotNull b.a.a.c_2 dialog) {
      Intrinsics.checkParameterIsNotNull(dialog, "it");
      dialog.dismiss();
   }

   @Override
   public Object invoke(Object dialog) {
      // The untyped argument must be a b.a.a.c_2, or the cast throws ClassCastException.
      this.dismissDialog((b.a.a.c_2)dialog);
      return Unit.INSTANCE;
   }
}
