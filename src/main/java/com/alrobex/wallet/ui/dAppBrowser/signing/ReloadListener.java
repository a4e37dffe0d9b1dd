/*
 * Reload action: closes the popup menu, toggles the navigation bar, then reloads the current page
 * in the fragment's WebView. The reload is skipped when there is no WebView; the clicked view is
 * ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.webkit.WebView;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ReloadListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public void onClick(@Nullable View view) {
        DAppHeaderFragment.dismissPopupMenuOf(this.$browser);
        this.$browser.toggleNavBar();
        WebView webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.reload();
        }
    }

    ReloadListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
