/*
 * Refreshes the DAppHeaderFragment menu state on every text edit. Only onTextChanged acts: it
 * calls updateMenuState on the captured fragment, and the before and after hooks are left empty.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public final class TextChangeWatcher implements TextWatcher {
    TextChangeWatcher(DAppHeaderFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {
        this.this$0.updateMenuState();
    }

    final DAppHeaderFragment this$0;
}
