/*
 * Dismisses the TomoBridgeDialog and then, if the dialog has a callback, passes it one string: the
 * dialog's unwrap URL followed directly by the address of its view model token.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.candidate.model.TokenItem;
import app.storage.TouchListener;

public final class ContractCopyClickListener implements TouchListener.ButtonClickListener {
    ContractCopyClickListener(TomoBridgeDialog dialog) {
        this.$dialog = dialog;
    }

    @Override
    public void onClick(@Nullable View view) {
        // Dismissal is requested first, so the callback runs after the sheet has started closing.
        this.$dialog.dismiss();
        TomoBridgeDialog.Callback callback = TomoBridgeDialog.getCallback(this.$dialog);
        if (callback != null) {
            StringBuilder builder = new StringBuilder().append(this.$dialog.getUnwrapUrl());
            TokenItem token = TomoBridgeDialog.getViewModel(this.$dialog);
            // With no token, the null address is appended as the literal text "null" after the
            // URL.
            callback.onResult(builder.append(token != null ? token.getAddress() : null).toString());
        }

    }

    final TomoBridgeDialog $dialog;
}
