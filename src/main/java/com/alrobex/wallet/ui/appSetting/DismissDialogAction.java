/*
 * Shared dialog callback with no state; invoking it only dismisses the MaterialDialog it receives.
 */
package com.alrobex.wallet.ui.appSetting;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissDialogAction extends Lambda<Unit> implements Function1<Object, Unit> {
   public static final DismissDialogAction INSTANCE = new DismissDialogAction();

   DismissDialogAction() {
      super(1);
   }

   public final void onAction(@NotNull MaterialDialog it) {
      it.dismiss();
   }

   @Override
   public Unit invoke(Object dialog) {
      // The untyped argument is cast to MaterialDialog, which throws for any other type, and Unit
      // satisfies Function1.
      onAction((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }
}
