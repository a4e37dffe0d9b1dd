package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

/**
 * Toggles the browser header toolbar on every click.
 */
final class ToolbarClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.toggleToolbarOf(this.$browser);
    }

    ToolbarClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
