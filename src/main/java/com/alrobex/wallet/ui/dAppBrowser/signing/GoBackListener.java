/*
 * Moves the fragment's WebView one step back in its history on click. When no WebView exists the
 * click is ignored, and the clicked view is never used.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.webkit.WebView;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class GoBackListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public void onClick(@Nullable View view) {
        WebView webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.goBack();
        }
    }

    GoBackListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
