package com.alrobex.wallet.ui.home;

import b.a.a.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless one-argument action that dismisses whatever dialog it is given; the single INSTANCE is
 * reused.
 */
final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE;

    public final void dismiss(@NotNull c_2 it) {
        it.dismiss();
    }

    @Override
    public Object invoke(Object p1) {
        // Passing anything other than c_2 throws ClassCastException; Unit is returned only to
        // satisfy Function1.
        this.dismiss((c_2) p1);
        return Unit.INSTANCE;
    }

    DismissDialogAction() {
        super(1);
    }

    static {
        DismissDialogAction action = new DismissDialogAction();
        INSTANCE = action;
    }
}
