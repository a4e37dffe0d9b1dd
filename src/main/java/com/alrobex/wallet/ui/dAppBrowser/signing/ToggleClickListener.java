/*
 * Header button handler that passes bookmark handling to the fragment's toggleBookmarkOf; the
 * tapped view is never read.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class ToggleClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    ToggleClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        DAppHeaderFragment.toggleBookmarkOf(this.fragment);
    }
}
