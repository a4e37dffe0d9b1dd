/*
 * Close-button action for the invalid-address dialog: it dismisses the dialog, then finishes the
 * activity held by the listener that created it, which leaves the notification detail screen.
 */
package com.alrobex.wallet.ui.notification;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class DismissAndFinishAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final InvalidAddressListener host;

    public final void dismissAndFinish(@NotNull MaterialDialog dialog) {
        dialog.dismiss();
        this.host.activity.finish();
    }

    DismissAndFinishAction(InvalidAddressListener invalidAddressListener) {
        // Arity 1 matches invoke's single MaterialDialog argument.
        super(1);
        this.host = invalidAddressListener;
    }

    @Override
    public Unit invoke(MaterialDialog obj) {
        dismissAndFinish(obj);
        return Unit.INSTANCE;
    }
}
