/*
 * Forwards a click on its view to the amount screen's secondary-button handler; the listener keeps
 * only the fragment and ignores the view.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class SecondaryClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    SecondaryClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onSecondaryClick(fragment);
    }
}
