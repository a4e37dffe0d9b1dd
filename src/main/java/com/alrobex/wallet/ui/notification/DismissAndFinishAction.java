package com.alrobex.wallet.ui.notification;

import b.a.a.c_2;

import kotlin.e.a.l;
import kotlin.e.b.n;
import kotlin.w;

import org.jetbrains.annotations.NotNull;

final class DismissAndFinishAction extends n implements l {
    final InvalidAddressListener host;

    /**
     * Dismisses first, then finishes the host's activity, so closing the dialog also leaves the
     * screen.
     */
    public final void dismissAndFinish(@NotNull c_2 dialog) {
        dialog.dismiss();
        this.host.activity.finish();
    }

    DismissAndFinishAction(InvalidAddressListener invalidAddressListener) {
        super(1);
        this.host = invalidAddressListener;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast assumes the single argument is always the dialog.
        dismissAndFinish((c_2) obj);
        return w.a;
    }
}
