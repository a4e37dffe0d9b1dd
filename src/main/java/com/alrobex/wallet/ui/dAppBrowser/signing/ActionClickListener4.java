/*
 * Forwards any button click to DAppHeaderFragment's static handleClick, passing the fragment
 * captured at construction; the clicked view is ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.storage.TouchListener;

public final class ActionClickListener4 implements TouchListener.ButtonClickListener {
    ActionClickListener4(DAppHeaderFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(@Nullable View view) {
        DAppHeaderFragment.handleClick(this.this$0);
    }

    final DAppHeaderFragment this$0;
}
