/*
 * Handles the account switch dialog for the send screen through its presenter. Switching to any
 * account reloads by running presenter.init again, cancelling finishes the hosting activity, and
 * onInvalidAddress shows a blocking dialog naming the bad address.
 */
package com.alrobex.wallet.ui.sendToken;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alrobex.wallet.R;
import com.alrobex.wallet.base.BaseActivity;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class InvalidAccountListener implements AccountSwitchDialog.AccountActionListener {
    final SendTokenPresenter presenter;

    InvalidAccountListener(SendTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSwitch(@NotNull String address) {
        reload();
    }

    /**
     * The presenter's view is cast to BaseActivity, so this path needs the view to be an activity.
     */
    @Override
    public void onCancel() {
        ((BaseActivity) presenter.getView()).finish();
    }

    public void reload() {
        presenter.init();
    }

    public void onInvalidAddress(@NotNull String address) {
        MaterialDialog dialog = new MaterialDialog(presenter.getView().getContext(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.invalid_account, null);
        String content = presenter.getView().getContext().getString(R.string.invalid_account_content);
        Object[] args = new Object[]{address};
        // The address fills the first format placeholder of invalid_account_content.
        content = String.format(content, Arrays.copyOf(args, args.length));
        dialog.message(null, content, null);
        dialog.positiveButton(R.string.close, null, new DismissAndFinishAction(this));
        // With both cancel paths turned off, the close button is the only way out of the dialog.
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.show();
    }
}
