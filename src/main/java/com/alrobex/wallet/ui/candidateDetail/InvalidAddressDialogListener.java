package com.alrobex.wallet.ui.candidateDetail;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class InvalidAddressDialogListener implements AccountSwitchDialog.AccountActionListener {
    final CandidateDetailPresenter presenter;

    InvalidAddressDialogListener(CandidateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void retry() {
        // Retry simply calls init again on the presenter.
        this.presenter.init();
    }

    @Override
    public void showInvalidAddress(@NotNull String address) {
        b.a.a.c_2 dialog = new b.a.a.c_2(this.presenter.getView().getContext(), null, 2, null);
        b.a.a.c_2.a(dialog, Integer.valueOf(R.string.invalid_account), (String) null, 2, (Object) null);
        String content = this.presenter.getView().getContext().getString(R.string.invalid_account_content);
        Object[] args = {address};
        // invalid_account_content must hold one format specifier for the address; the address is
        // the only argument, so a second specifier throws.
        String message = String.format(content, Arrays.copyOf(args, args.length));
        b.a.a.c_2.a(dialog, null, message, null, 5, null);
        // The close button goes through CloseDialogListener, which is given this listener.
        b.a.a.c_2.c(dialog, Integer.valueOf(R.string.close), null, new CloseDialogListener(this), 2, null);
        dialog.b(false);
        dialog.a(false);
        dialog.show();
    }
}
