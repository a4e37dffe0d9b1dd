package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the account check: a valid account re-runs presenter init, while an invalid one shows an
 * alert naming the address.
 */
public final class TransactionAddressDialog implements AccountSwitchDialog.AccountActionListener {
    @Override
    public void onAccountValid() {
        this.presenter.init();
    }

    @Override
    public void onAccountInvalid(@NotNull String address) {
        b.a.a.c_2 alert = new b.a.a.c_2(this.presenter.getView().getContext(), null, 2, null);
        b.a.a.c_2.a(alert, Integer.valueOf(R.string.invalid_account), (String) null, 2, (Object) null);
        String format = this.presenter.getView().getContext().getString(R.string.invalid_account_content);
        // The rejected address fills the single format argument of invalid_account_content.
        String message = String.format(format, Arrays.copyOf(new Object[]{address}, 1));
        b.a.a.c_2.a(alert, null, message, null, 5, null);
        // The close button is the only action added; its listener keeps a reference to this
        // handler.
        b.a.a.c_2.c(alert, Integer.valueOf(R.string.close), null, new CloseClickListener(this), 2, null);
        alert.b(false);
        alert.a(false);
        alert.show();
    }
    final TransactionPresenter presenter;

    TransactionAddressDialog(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
