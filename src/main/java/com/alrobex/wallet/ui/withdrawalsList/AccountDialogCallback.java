package com.alrobex.wallet.ui.withdrawalsList;

import b.a.a.c_2;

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
        // Cancelling the account dialog still goes on to load the next page.
        owner.loadNextPage();
    }

    @Override
	public void onInvalidAddress(@NotNull String address) {
        c_2 alertDialogBuilder = new c_2(owner.getView().getContext(), null, 2, null);
        c_2.a(alertDialogBuilder, Integer.valueOf(R.string.invalid_account), (String) null, 2, (Object) null);
        String string = owner.getView().getContext().getString(R.string.invalid_account_content);
        Object[] objArr = {address};
        // The invalid address fills the placeholder in the invalid_account_content string.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        c_2.a(alertDialogBuilder, null, format, null, 5, null);
        // The close button is wired to a DismissAndFinishAction built from this callback.
        c_2.c(alertDialogBuilder, Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this), 2, null);
        alertDialogBuilder.b(false);
        alertDialogBuilder.a(false);
        alertDialogBuilder.show();
    }
}
