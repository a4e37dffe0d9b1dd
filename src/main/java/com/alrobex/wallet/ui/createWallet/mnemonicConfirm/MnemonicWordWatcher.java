/*
 * Text watcher for the confirmation activity. It hides the wrong-phrase message as soon as the
 * text changes, so an earlier error is not left showing while the user edits. The before and after
 * hooks do nothing.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.FontText;

import org.jetbrains.annotations.Nullable;

public final class MnemonicWordWatcher implements TextWatcher {
    final MnemonicConfirmActivity activity;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // Looked up on every change through the activity's view cache.
        TextView wrongPhraseText = (FontText) this.activity.findCachedViewById(ViewIds.txtWrongPhrase);
        wrongPhraseText.setVisibility(View.GONE);
    }

    MnemonicWordWatcher(MnemonicConfirmActivity activity) {
        this.activity = activity;
    }
}
