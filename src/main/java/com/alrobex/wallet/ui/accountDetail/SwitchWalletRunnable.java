/*
 * Deferred task that completes an account switch in the dialog: it toasts the chosen account,
 * notifies the action listener with the dialog's position info, and dismisses the dialog.
 */
package com.alrobex.wallet.ui.accountDetail;

import app.storage.Logger;
import app.storage.Toaster;

import com.alrobex.wallet.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

final class SwitchWalletRunnable implements Runnable {

    final Ref.IntRef position;
    final AccountSwitchDialog dialog;

    @Override
    public final void run() {
        // This log runs before the added check, so it appears even when the rest of the task is
        // skipped.
        Logger.Companion.info("SwitchAccountDialog > Handler: " + AccountSwitchDialog.getPositionInfo(dialog));

        try {
            if (!dialog.isAdded()) {
                return;
            }
            // The toast needs a valid index: with 3 accounts, positions 0 to 2 show it, while -1
            // or 3 skip it but still notify the listener and dismiss the dialog.
            if (position.element >= 0 && position.element < AccountSwitchDialog.getAccounts(dialog)
                    .size()) {
                Toaster toaster = Toaster.Companion;
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String format = dialog.getString(R.string.switch_to_wallet);
                Intrinsics.checkExpressionValueIsNotNull(format, "getString(R.string.switch_to_wallet)");
                // The name and then the address fill the switch_to_wallet format.
                Object[] args = new Object[]{((AccountSwitchDialog.AccountItem)AccountSwitchDialog.getAccounts(dialog)
                        .get(position.element)).getName(), ((AccountSwitchDialog.AccountItem)AccountSwitchDialog.getAccounts(dialog)
                        .get(position.element)).getAddress()};
                String message = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                toaster.show(message);
            }

            AccountSwitchDialog.AccountActionListener listener = AccountSwitchDialog.getActionListener(dialog);
            if (listener != null) {
                // The listener receives getPositionInfo(dialog), not position.element.
                listener.onSwitch(AccountSwitchDialog.getPositionInfo(dialog));
            }

            dialog.dismiss();
        } catch (Throwable e) {
            Logger.Companion.error("SwitchAccountDialog > onViewCreated: " + e.getLocalizedMessage());
        }

    }

    SwitchWalletRunnable(AccountSwitchDialog dialog, Ref.IntRef position) {
        this.dialog = dialog;
        this.position = position;
    }
}
