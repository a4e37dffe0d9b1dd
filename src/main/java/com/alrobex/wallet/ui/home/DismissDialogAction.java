/*
 * Shared, stateless Kotlin function object that closes a MaterialDialog when invoked, usable
 * wherever a (MaterialDialog) -> Unit is expected.
 */
package com.alrobex.wallet.ui.home;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public static final DismissDialogAction INSTANCE;

    public final void dismiss(@NotNull MaterialDialog it) {
        it.dismiss();
    }

    @Override
    public Unit invoke(MaterialDialog p1) {
        // Passing anything other than MaterialDialog throws ClassCastException; Unit is returned only to
        // satisfy Function1.
        this.dismiss(p1);
        return Unit.INSTANCE;
    }

    DismissDialogAction() {
        // Arity 1 tells the Kotlin Lambda base how many parameters invoke takes.
        super(1);
    }

    static {
        // Created once at class load; callers share INSTANCE instead of constructing new ones.
        DismissDialogAction action = new DismissDialogAction();
        INSTANCE = action;
    }
}
