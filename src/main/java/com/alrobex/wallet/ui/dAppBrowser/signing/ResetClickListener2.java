/*
 * Click handler on the TRC20 signing sheet that calls setViews and then resetState on the
 * fragment, in that order, and reads nothing from the clicked view.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
    final SignTRC20TransactionFragment fragment;

    ResetClickListener2(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void onClick(View view) {
        SignTRC20TransactionFragment.setViews(this.fragment);
        SignTRC20TransactionFragment.resetState(this.fragment);
    }
}
