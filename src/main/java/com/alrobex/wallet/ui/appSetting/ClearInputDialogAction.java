package com.alrobex.wallet.ui.appSetting;

import b.a.a.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog callback that dismisses the dialog, then sends an empty message through the activity's
 * presenter.
 */
final class ClearInputDialogAction extends Lambda implements Function1 {
   final AppSettingActivity activity;

   ClearInputDialogAction(AppSettingActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onAction(@NotNull c_2 it) {
      it.dismiss();
      AppSettingActivity.getPresenter(this.activity).showMessage("");
   }

   @Override
   public Object invoke(Object dialog) {
      onAction((c_2) dialog);
      return Unit.INSTANCE;
   }
}
