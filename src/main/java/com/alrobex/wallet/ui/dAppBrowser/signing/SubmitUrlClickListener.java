/*
 * Header button handler that sends the app's configured dApp URL from AppConstants to the header
 * callback, ignoring whatever is typed in the URL field.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;
import app.storage.AppConstants;

import org.jetbrains.annotations.Nullable;

public final class SubmitUrlClickListener implements TouchListener.ButtonClickListener {
    final DAppHeaderFragment fragment;

    SubmitUrlClickListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        DAppHeaderFragment.Callback callback = DAppHeaderFragment.getCallback(this.fragment);
        // If there is no callback, no navigation happens.
        if (callback != null) {
            callback.onUrlChange(AppConstants.INSTANCE.getDappUrl());
        }
    }
}
