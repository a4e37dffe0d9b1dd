/*
 * Click handler that cancels the TRC20 transaction signing sheet by calling the fragment's cancel
 * method; it keeps no state beyond the fragment reference.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class ActionClickListener3 implements View.OnClickListener {
    final SignTRC20TransactionFragment fragment;

    ActionClickListener3(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cancel();
    }
}
