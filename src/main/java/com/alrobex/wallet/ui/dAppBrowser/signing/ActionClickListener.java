package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

/**
 * Closes the popup menu before calling openSettingsOf.
 */
final class ActionClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.dismissPopupMenuOf(this.$browser);
        DAppHeaderFragment.openSettingsOf(this.$browser);
    }

    ActionClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
