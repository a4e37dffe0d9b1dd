/*
 * Handles the outcomes of the account-switch dialog for the withdrawals presenter. Cancelling and
 * switching both make the presenter load its next page. An invalid address instead opens a
 * MaterialDialog whose message names that address.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class AccountDialogCallback implements AccountSwitchDialog.AccountActionListener {
    final WithdrawalsPresenter owner;

    AccountDialogCallback(WithdrawalsPresenter owner) {
        this.owner = owner;
    }

    @Override
	public void onCancel() {
        // Cancelling still loads the list, just as a successful switch does.
        owner.loadNextPage();
    }

    @Override
    public void onSwitch(@NotNull String address) {
        // Once the account is switched, the list loads for it.
        owner.loadNextPage();
    }

	public void onInvalidAddress(@NotNull String address) {
        MaterialDialog alertDialogBuilder = new MaterialDialog(owner.getView().getContext(), ModalDialog.INSTANCE);
        alertDialogBuilder.title(Integer.valueOf(R.string.invalid_account), null);
        String string = owner.getView().getContext().getString(R.string.invalid_account_content);
        Object[] objArr = {address};
        // The invalid_account_content string is used as a format pattern, and the address fills
        // its placeholder; for example, a pattern containing %s with address X yields text that
        // contains X.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        alertDialogBuilder.message(null, format, null);
        // Close runs DismissAndFinishAction with this callback. The two lines below make this
        // button the only way to leave the dialog.
        alertDialogBuilder.positiveButton(Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this));
        alertDialogBuilder.cancelable(false);
        alertDialogBuilder.cancelOnTouchOutside(false);
        alertDialogBuilder.show();
    }
}
