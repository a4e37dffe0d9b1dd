/*
 * Dialog callback that confirms wallet removal: it closes the dialog, then asks the activity's
 * actions to remove the wallet.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RemoveWalletConfirmLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    final AccountDetailActivity activity;

    public final void onRemoveConfirmed(@NotNull MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Dismissal comes first and always happens; if getActions returns null, closing the dialog
        // is the only effect.
        it.dismiss();
        AccountDetailActions actions = AccountDetailActivity.getActions(activity);
        if (actions != null) {
            actions.removeWallet();
        }
    }

    @Override
    public Unit invoke(Object dialog) {
        onRemoveConfirmed((MaterialDialog)dialog);
        return Unit.INSTANCE;
    }

    RemoveWalletConfirmLambda(AccountDetailActivity activity) {

        super(1);
        this.activity = activity;
    }
}
