package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

/**
 * Toggles auto-sign for the current page (through the access gate) on every click.
 */
final class ToolbarClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.toggleAutoSignOf(this.$browser);
    }

    ToolbarClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
