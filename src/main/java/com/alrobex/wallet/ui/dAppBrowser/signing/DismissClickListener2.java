/*
 * Click handler that only toggles the dApp header's navigation bar; it passes no state and ignores
 * the clicked view.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final DAppHeaderFragment fragment;

    DismissClickListener2(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleNavBar();
    }
}
