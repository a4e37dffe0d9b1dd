/*
 * Dialog callback that reads the text in the dialog's input field and passes it to renameWallet on
 * the activity's actions.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RenameWalletLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    final AccountDetailActivity activity;

    public final void onRenameEntered(@NotNull MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // With no actions, the entered text is dropped; in either case this callback does not
        // dismiss the dialog.
        AccountDetailActions actions = AccountDetailActivity.getActions(activity);
        if (actions != null) {
            // The text is passed exactly as typed, with no trimming here, so an empty field yields
            // "".
            actions.renameWallet(DialogInputExtKt.getInputField(it).getText().toString());
        }
    }

    @Override
    public Unit invoke(Object dialog) {
        onRenameEntered((MaterialDialog)dialog);
        return Unit.INSTANCE;
    }

    RenameWalletLambda(AccountDetailActivity activity) {

        super(1);
        this.activity = activity;
    }
}
