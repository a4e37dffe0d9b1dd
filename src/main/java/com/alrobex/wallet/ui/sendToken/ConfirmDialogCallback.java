/*
 * Kotlin one-argument function wrapped around a MaterialDialog action. invoke hands the dialog to
 * onDialogAction, which ignores it and dismisses through the activity's presenter, then returns
 * Unit.INSTANCE as a Kotlin Function1 must.
 */
package com.alrobex.wallet.ui.sendToken;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ConfirmDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final SendTokenActivity activity;

    ConfirmDialogCallback(SendTokenActivity activity) {
        super(1);
        this.activity = activity;
    }
    public final void onDialogAction(@NotNull MaterialDialog it) {
        SendTokenActivity.getPresenter(activity).dismiss();
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        this.onDialogAction(dialog);
        return Unit.INSTANCE;
    }
}
