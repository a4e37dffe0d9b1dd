/*
 * Handles taps on the header's dual-purpose button, whose Integer tag is set by
 * UrlFocusChangeListener. With tag 1 it empties the URL field; otherwise it toggles the nav bar
 * and reloads the web view.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import app.res.ViewIds;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ClearUrlClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    ClearUrlClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        ImageView imageView = (ImageView) this.fragment.findCachedView(ViewIds.btnClear);
        // A missing or non-Integer tag fails this check and falls through to the reload path.
        if (imageView.getTag() instanceof Integer) {
            imageView = (ImageView) this.fragment.findCachedView(ViewIds.btnClear);
            // Tag 1 means the button currently shows the clear icon.
            if (Intrinsics.areEqual(imageView.getTag(), Integer.valueOf(1))) {
                ((EditText) this.fragment.findCachedView(ViewIds.edtUrl)).setText("");
                // Returning here keeps a clear tap from also reloading the page.
                return;
            }
        }
        // Tag 2, or no tag at all, lands here, and the reload is skipped when the fragment has no
        // web view.
        this.fragment.toggleNavBar();
        WebView webView = DAppHeaderFragment.getWebView(this.fragment);
        if (webView != null) {
            webView.reload();
        }
    }
}
