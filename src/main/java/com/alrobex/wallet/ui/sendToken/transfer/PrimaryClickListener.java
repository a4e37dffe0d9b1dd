/*
 * Forwards a click on its view to the amount screen's primary-button handler through the
 * fragment's static accessor, ignoring the clicked view.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class PrimaryClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    PrimaryClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onPrimaryClick(fragment);
    }
}
