/*
 * Close button handler for the dApp header that finishes the hosting activity, ending the browser
 * screen.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.app.Activity;
import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class CloseClickListener2 implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    CloseClickListener2(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        Activity activity = this.fragment.getActivity();
        // A null activity means the fragment is no longer attached, and the click is ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
