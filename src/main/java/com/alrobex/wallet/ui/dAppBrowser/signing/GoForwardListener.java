/*
 * Moves the fragment's WebView one step forward in its history on click, and does nothing when the
 * WebView is null; the view argument, which may be null, is ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.webkit.WebView;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class GoForwardListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public void onClick(@Nullable View view) {
        WebView webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.goForward();
        }
    }

    GoForwardListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
