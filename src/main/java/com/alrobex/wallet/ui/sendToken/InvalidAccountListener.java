package com.alrobex.wallet.ui.sendToken;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Account-switch callbacks for the send presenter.
 */
public final class InvalidAccountListener implements AccountSwitchDialog.AccountActionListener {
    final SendTokenPresenter presenter;

    InvalidAccountListener(SendTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reload() {
        // Reloading re-runs the presenter's full init.
        presenter.init();
    }

    @Override
    public void showInvalidAccount(@NotNull String address) {
        // Both the title and the content are built from the view's context.
        b.a.a.c_2 dialog = new b.a.a.c_2(presenter.getView().getContext(), null, 2, null);
        b.a.a.c_2.a(dialog, R.string.invalid_account, null, 2, null);
        String content = presenter.getView().getContext().getString(R.string.invalid_account_content);
        Object[] args = new Object[]{address};
        // invalid_account_content must hold one format placeholder for the address.
        content = String.format(content, Arrays.copyOf(args, args.length));
        b.a.a.c_2.a(dialog, null, content, null, 5, null);
        // The close action both dismisses the dialog and finishes the screen, through
        // DismissAndFinishAction.
        b.a.a.c_2.c(dialog, R.string.close, null, new DismissAndFinishAction(this), 2, null);
        dialog.b(false);
        dialog.a(false);
        dialog.show();
    }
}
