/*
 * Kotlin one-argument function object for a MaterialDialog button; invoke casts its argument and
 * runs onAction, then returns Unit.
 */
package com.alrobex.wallet.ui.appSetting;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog callback that dismisses the dialog, then asks the activity's presenter to delete the
 * active wallet.
 */
final class ClearInputDialogAction extends Lambda<Unit> implements Function1<Object, Unit> {
   final AppSettingActivity activity;

   ClearInputDialogAction(AppSettingActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onAction(@NotNull MaterialDialog it) {
      it.dismiss();
      // Passes an empty string as the typed suffix, which the presenter contract allows; the
      // dialog is dismissed before the presenter is called.
      AppSettingActivity.getPresenter(this.activity).deleteActiveWallet("");
   }

   @Override
   public Unit invoke(Object dialog) {
      onAction((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }
}
