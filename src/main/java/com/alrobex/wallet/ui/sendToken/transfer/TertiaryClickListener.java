package com.alrobex.wallet.ui.sendToken.transfer;

/**
 * Forwards a click on its view to the amount screen's tertiary-button handler, which it reaches
 * through a static accessor on the captured fragment.
 */
final class TertiaryClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    TertiaryClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onTertiaryClick(fragment);
    }
}
