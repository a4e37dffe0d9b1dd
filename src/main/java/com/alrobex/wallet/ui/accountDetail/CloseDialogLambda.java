/*
 * Shared stateless Kotlin one-argument function that dismisses the MaterialDialog it receives and
 * returns Unit, so it fits wherever a Function1 dialog callback is expected.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CloseDialogLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final CloseDialogLambda instance;

    static {
        CloseDialogLambda lambda = new CloseDialogLambda();
        instance = lambda;
    }

    public final void dismissDialog(@NotNull MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.dismiss();
    }

   @Override
   public Unit invoke(Object dialog) {
      // The cast throws ClassCastException for a non-dialog argument; a null argument passes the
      // cast but fails the null check in dismissDialog.
      this.dismissDialog((MaterialDialog)dialog);
      return Unit.INSTANCE;
   }

    CloseDialogLambda() {
        super(1);
    }
}
