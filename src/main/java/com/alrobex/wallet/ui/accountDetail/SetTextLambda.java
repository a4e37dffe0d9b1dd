/*
 * Two-argument dialog callback that passes the entered text, as a String, to
 * AccountDetailPresenter.setText for the presenter given at construction; the dialog argument is
 * only checked for null.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SetTextLambda extends Lambda implements Function2 {

    final AccountDetailPresenter owner;

    public final void onTextEntered(@NotNull MaterialDialog dialog, @NotNull CharSequence text) {
        Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(text, "text");
        AccountDetailPresenter.setText(owner, text.toString());
    }

    @Override
    public Object invoke(Object dialog, Object text) {
        // These casts throw ClassCastException unless the call gets a MaterialDialog and a
        // CharSequence.
        onTextEntered((MaterialDialog)dialog, (CharSequence)text);
        return Unit.INSTANCE;
    }

    SetTextLambda(AccountDetailPresenter owner) {

        super(2);
        this.owner = owner;
    }
}
