/*
 * Handles account-switch outcomes for the notification detail screen. A successful switch reloads
 * the activity and a cancel does nothing. An invalid address opens a blocking dialog whose only
 * button dismisses it and finishes the activity through DismissAndFinishAction.
 */
package com.alrobex.wallet.ui.notification;

import com.afollestad.materialdialogs.MaterialDialog;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class InvalidAddressListener implements AccountSwitchDialog.AccountActionListener {
    final NotificationDetailActivity activity;

    InvalidAddressListener(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onSwitch(@NotNull String address) {
        NotificationDetailActivity.reload(this.activity);
    }

    @Override
    public void onCancel() {
    }

    public void onInvalidAddress(@NotNull String address) {
        MaterialDialog dialog = new MaterialDialog(this.activity, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
        dialog.title(Integer.valueOf(R.string.invalid_account), null);
        String string = this.activity.getString(R.string.invalid_account_content);
        Object[] args = new Object[]{address};
        // The address fills the format argument of the invalid_account_content string resource.
        String format = String.format(string, Arrays.copyOf(args, args.length));
        dialog.message(null, format, null);
        dialog.positiveButton(Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this));
        // Back press and outside touches are both turned off, so the close button is the only way
        // out of the dialog, and it always finishes the activity.
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.show();
    }
}
