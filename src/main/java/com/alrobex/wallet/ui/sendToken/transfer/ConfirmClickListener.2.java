/*
 * Routes a click on its view to the amount screen's confirm handler, passing only the fragment it
 * was built with; the clicked view is not used.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class ConfirmClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    ConfirmClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onConfirmClick(fragment);
    }
}
