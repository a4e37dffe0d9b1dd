/*
 * A Kotlin function object for a MaterialDialog button. It first dismisses the dialog it is given,
 * then asks SignTxFragment to show its estimate error.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final SignTxFragment fragment;

    public final void onDialogDismiss(@NotNull MaterialDialog it) {
        it.dismiss();
        SignTxFragment.showEstimateError(this.fragment);
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        onDialogDismiss(it);
        return Unit.INSTANCE;
    }

    DismissDialogAction(SignTxFragment signTxFragment) {
        // The arity of 1 passed to Lambda matches invoke's single dialog argument.
        super(1);
        this.fragment = signTxFragment;
    }
}
