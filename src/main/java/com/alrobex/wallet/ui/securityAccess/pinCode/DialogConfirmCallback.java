/*
 * Kotlin one-argument function used as a dialog confirm callback: invoke casts its argument to a
 * MaterialDialog and tells the host activity's presenter that the PIN was accepted.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DialogConfirmCallback extends Lambda<Unit> implements Function1<Object, Unit> {
  final PinCodeAccessActivity host;
  
  public final void onDialogConfirmed(@NotNull com.afollestad.materialdialogs.MaterialDialog it) {
    PinCodeAccessActivity.getPresenter(this.host).onPinAccepted();
  }
  
  @Override
  public Unit invoke(Object o) {
    // Any argument that is not a MaterialDialog throws ClassCastException here.
    onDialogConfirmed((com.afollestad.materialdialogs.MaterialDialog) o);
    return Unit.INSTANCE;
  }
  
  DialogConfirmCallback(PinCodeAccessActivity activity) {
    super(1);
    this.host = activity;
  }
}
