/*
 * Reacts to the outcome of an account switch dialog on the transaction screen. A chosen address
 * re-initialises the presenter without passing the address on, and a cancel does nothing.
 */
package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class TransactionAddressDialog implements AccountSwitchDialog.AccountActionListener {
    @Override
    public void onSwitch(@NotNull String address) {
        this.presenter.init();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Shows a modal alert on the view's context; its close button runs DismissAndFinishAction with
     * this listener.
     */
    public void onInvalidAddress(@NotNull String address) {
        com.afollestad.materialdialogs.MaterialDialog alert = new com.afollestad.materialdialogs.MaterialDialog(this.presenter.getView().getContext(), com.afollestad.materialdialogs.ModalDialog.INSTANCE);
        alert.title(Integer.valueOf(R.string.invalid_account), null);
        String format = this.presenter.getView().getContext().getString(R.string.invalid_account_content);
        // The address is the only argument given to the localized format string.
        String message = String.format(format, Arrays.copyOf(new Object[]{address}, 1));
        alert.message(null, message, null);
        alert.positiveButton(Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this));
        // Neither the back button nor a tap outside closes the alert, leaving the close button to
        // dismiss it.
        alert.cancelable(false);
        alert.cancelOnTouchOutside(false);
        alert.show();
    }
    final TransactionPresenter presenter;

    TransactionAddressDialog(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
