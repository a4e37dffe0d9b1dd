/*
 * Clears the add-token screen's error on every edit of the watched field by calling showError with
 * no error, so a stale message disappears as soon as the user types.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public final class AddressTextWatcher implements TextWatcher {
    final /* synthetic */ AddTokenActivity activity;

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        this.activity.showError(null, false);
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    AddressTextWatcher(AddTokenActivity addTokenActivity) {
        this.activity = addTokenActivity;
    }
}
