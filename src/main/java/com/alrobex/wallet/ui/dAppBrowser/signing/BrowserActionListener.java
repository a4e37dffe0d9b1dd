package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

/**
 * Bookmarks or un-bookmarks the current page; the clicked view is ignored and may be null.
 */
public final class BrowserActionListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment $browser;

    @Override
    public void onClick(@Nullable View view) {
        DAppHeaderFragment.toggleBookmarkOf(this.$browser);
    }

    BrowserActionListener(DAppHeaderFragment dAppHeaderFragment) {
        this.$browser = dAppHeaderFragment;
    }
}
