/*
 * Button handler for the dApp header whose only action is toggling the navigation bar; it neither
 * changes the URL nor reloads the web view.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class NavigateHomeClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    NavigateHomeClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        this.fragment.toggleNavBar();
    }
}
