package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

/**
 * Closes the popup menu before asking to clear the browser cache.
 */
final class ActionClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.dismissPopupMenuOf(this.$browser);
        DAppHeaderFragment.clearCacheOf(this.$browser);
    }

    ActionClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
