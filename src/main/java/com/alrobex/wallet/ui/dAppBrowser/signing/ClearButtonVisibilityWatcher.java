/*
 * Keeps the header's clear button in step with the URL field: the button shows while the field
 * holds text and is hidden when the field is empty. Only onTextChanged does work, and the other
 * two callbacks are empty.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class ClearButtonVisibilityWatcher implements TextWatcher {
    final DAppHeaderFragment fragment;

    ClearButtonVisibilityWatcher(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
        boolean isEmpty = true;
        ImageView imageView = (ImageView) this.fragment.findCachedView(ViewIds.btnClear);
        EditText editText = (EditText) this.fragment.findCachedView(ViewIds.edtUrl);
        // The text is read from the URL field itself rather than from the callback argument;
        // inside onTextChanged both already hold the edited text.
        CharSequence text = editText.getText();
        if (text.length() != 0) {
            isEmpty = false;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so typing "a" shows the button and deleting back
        // to an empty field removes it from the layout.
        imageView.setVisibility(isEmpty ? 8 : 0);
    }
}
