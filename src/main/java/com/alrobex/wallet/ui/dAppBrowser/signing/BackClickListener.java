/*
 * Back button handler for the dApp header that finishes the hosting activity, which closes the
 * browser screen.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.app.Activity;
import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class BackClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    BackClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        Activity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
