/*
 * A Kotlin function object for a MaterialDialog action. Invoking it reports a cancel to the
 * SignTxFragment's sign callback, and does nothing when no callback is set. invoke returns Unit so
 * the class fits Function1.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CancelDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final SignTxFragment fragment;

    public final void onDialogCancel(@NotNull MaterialDialog it) {
        SignTxFragment.SignCallback callback = SignTxFragment.getCallback(this.fragment);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public Unit invoke(MaterialDialog it) {
        onDialogCancel(it);
        return Unit.INSTANCE;
    }

    CancelDialogAction(SignTxFragment signTxFragment) {
        // The arity of 1 passed to Lambda matches the single MaterialDialog parameter of invoke.
        super(1);
        this.fragment = signTxFragment;
    }
}
