/*
 * Shared stateless Function1 that closes the given MaterialDialog and does nothing else, returning
 * Unit so it fits a Kotlin dialog callback.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissOnlyLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final DismissOnlyLambda instance;

    static {
        DismissOnlyLambda lambda = new DismissOnlyLambda();
        instance = lambda;
    }

    public final void dismissDialog(@NotNull MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.dismiss();
    }

   @Override
   public Unit invoke(Object dialog) {
      // A wrong argument type fails at this cast, and a null argument fails the null check in
      // dismissDialog.
      this.dismissDialog((MaterialDialog)dialog);
      return Unit.INSTANCE;
   }

    /**
     * Passing 1 to Lambda records an arity of one, matching Function1.
     */
    DismissOnlyLambda() {
        super(1);
    }
}
