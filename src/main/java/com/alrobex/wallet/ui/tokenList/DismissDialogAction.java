/*
 * One-argument Kotlin function that dismisses the dialog it is given and returns Unit; a single
 * shared instance serves every caller.
 */
package com.alrobex.wallet.ui.tokenList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissDialogAction extends Lambda<Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, Unit> {
   public static final DismissDialogAction instance = new DismissDialogAction();

   DismissDialogAction() {
      super(1);
   }

   public final void dismissDialog(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
      // A null dialog makes this check throw before dismiss is reached.
      Intrinsics.checkParameterIsNotNull(dialog, "it");
      dialog.dismiss();
   }

   @Override
   public Unit invoke(com.afollestad.materialdialogs.MaterialDialog dialog) {
      // The untyped argument must be a com.afollestad.materialdialogs.MaterialDialog, or the cast throws ClassCastException.
      this.dismissDialog(dialog);
      return Unit.INSTANCE;
   }
}
