/*
 * Closes the fragment's popup menu, then finishes the hosting activity; when the fragment is
 * detached, getActivity returns null and only the popup closes.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public final void onClick(View view) {
        DAppHeaderFragment.dismissPopupMenuOf(this.$browser);
        Activity activity = this.$browser.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    CloseClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
