/*
 * Kotlin one-argument lambda for a MaterialDialog cancel action, which forwards the cancel to the
 * SignTxFragment's callback. The dialog argument itself is not used.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CancelActionLambda extends Lambda implements Function1 {
  final SignTxFragment dialog;

  public final void handleCancel(@NotNull MaterialDialog it) {
    SignTxFragment.SignCallback listener = SignTxFragment.getCallback(this.dialog);
    // With no callback registered, cancelling does nothing.
    if (listener != null) {
      listener.onCancel();
    }
  }

  CancelActionLambda(SignTxFragment dialog) {
    super(1);
    this.dialog = dialog;
  }

  @Override
  public Object invoke(Object it) {
    this.handleCancel((MaterialDialog) it);
    return Unit.INSTANCE;
  }
}
