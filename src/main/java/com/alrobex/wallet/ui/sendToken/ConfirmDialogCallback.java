package com.alrobex.wallet.ui.sendToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * One-argument Kotlin function passed as a dialog action.
 */
final class ConfirmDialogCallback extends Lambda implements Function1 {
    final SendTokenActivity activity;

    ConfirmDialogCallback(SendTokenActivity activity) {
        super(1);
        this.activity = activity;
    }
    /**
     * Whichever dialog action fires, the presenter is dismissed.
     */
    public final void onDialogAction(@NotNull b.a.a.c_2 it) {
        SendTokenActivity.getSendPresenter(activity).dismiss();
    }

    @Override
    public Object invoke(Object dialog) {
        // Throws ClassCastException if given any other type.
        this.onDialogAction((b.a.a.c_2) dialog);
        return Unit.INSTANCE;
    }
}
