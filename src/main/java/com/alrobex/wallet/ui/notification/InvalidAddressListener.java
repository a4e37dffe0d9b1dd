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
    public void onAccountSwitched() {
        // A completed account switch reloads the detail screen.
        NotificationDetailActivity.reload(this.activity);
    }

    @Override
    public void onInvalidAccount(@NotNull String address) {
        MaterialDialog dialog = new c_2(this.activity, null, 2, null);
        c_2.a(dialog, Integer.valueOf(R.string.invalid_account), (String) null, 2, (Object) null);
        String string = this.activity.getString(R.string.invalid_account_content);
        Object[] args = new Object[]{address};
        // The rejected address fills the placeholder in invalid_account_content.
        String format = String.format(string, Arrays.copyOf(args, args.length));
        c_2.a(dialog, null, format, null, 5, null);
        // Close is the only button added here, and it both dismisses the dialog and finishes the
        // activity.
        c_2.c(dialog, Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this), 2, null);
        dialog.b(false);
        dialog.a(false);
        dialog.show();
    }
}
