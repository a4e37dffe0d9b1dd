/*
 * Account action callbacks for the candidate detail presenter. A switch re-runs the presenter's
 * init and a cancel does nothing. An invalid address opens a modal dialog naming that address, and
 * the dialog's close button runs DismissAndFinishAction.
 */
package com.alrobex.wallet.ui.candidateDetail;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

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
    public void onSwitch(@NotNull String address) {
        // A switch simply calls init again on the presenter.
        this.presenter.init();
    }

    @Override
    public void onCancel() {
    }

    public void onInvalidAddress(@NotNull String address) {
        MaterialDialog dialog = new MaterialDialog(this.presenter.getView().getContext(), ModalDialog.INSTANCE);
        dialog.title(Integer.valueOf(R.string.invalid_account), null);
        String content = this.presenter.getView().getContext().getString(R.string.invalid_account_content);
        // The address fills the format placeholder in invalid_account_content; Arrays.copyOf
        // passes a copy of the one-element argument array as the varargs.
        Object[] args = {address};
        String message = String.format(content, Arrays.copyOf(args, args.length));
        dialog.message(null, message, null);
        // The close button goes through DismissAndFinishAction, which is given this listener.
        dialog.positiveButton(Integer.valueOf(R.string.close), null, new DismissAndFinishAction(this));
        // Neither the back key nor a tap outside dismisses the dialog, which leaves the close
        // button as the way out.
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.show();
    }
}
