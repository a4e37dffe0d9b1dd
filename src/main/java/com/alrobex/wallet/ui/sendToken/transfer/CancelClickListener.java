/*
 * Forwards a click on its view to the cancel action of the amount screen's presenter, which it
 * reaches through the fragment's static accessor.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class CancelClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    CancelClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.getPresenter(fragment).cancel();
    }
}
