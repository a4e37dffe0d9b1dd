/*
 * Click handler that calls toggleNavBar on the dApp header fragment and does nothing else.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    final DAppHeaderFragment fragment;

    HideClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleNavBar();
    }
}
