/*
 * Two-argument dialog input callback: each time it is invoked with the dialog and its current
 * text, it passes the text as a String to the presenter's submitAddress.
 */
package com.alrobex.wallet.ui.appSetting;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class InputTextChangeListener extends Lambda implements Function2 {
   final AppSettingPresenter presenter;

   InputTextChangeListener(AppSettingPresenter presenter) {
      super(2);
      this.presenter = presenter;
   }

   public final void onTextChanged(@NotNull MaterialDialog dialog, @NotNull CharSequence text) {
      AppSettingPresenter.submitAddress(this.presenter, text.toString());
   }

   @Override
   public Object invoke(Object dialog, Object text) {
      // Both arguments arrive untyped from Kotlin and are cast, and the dialog itself is not read.
      onTextChanged((MaterialDialog) dialog, (CharSequence) text);
      return Unit.INSTANCE;
   }
}
