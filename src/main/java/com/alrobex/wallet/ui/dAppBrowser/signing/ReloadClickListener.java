/*
 * Reload button handler that asks the dApp header fragment for its web view and reloads the
 * current page.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.webkit.WebView;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ReloadClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    ReloadClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        WebView webView = DAppHeaderFragment.getWebView(this.fragment);
        // The fragment may have no web view, in which case the tap is ignored.
        if (webView != null) {
            webView.reload();
        }
    }
}
