/*
 * Forwards a click on its view to the amount screen's send handler through a static accessor on
 * the captured fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class SendClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    SendClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onSendClick(fragment);
    }
}
