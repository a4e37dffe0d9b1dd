/*
 * Click handler bound to a DAppHeaderFragment; it ignores the clicked view, and all of its work
 * happens in the fragment's static helpers.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

/**
 * Closes the popup menu first, then shares the page URL.
 */
final class ResetClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.dismissPopupMenuOf(this.$browser);
        DAppHeaderFragment.shareOf(this.$browser);
    }

    ResetClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
