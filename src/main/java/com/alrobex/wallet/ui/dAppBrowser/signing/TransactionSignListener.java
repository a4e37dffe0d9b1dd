/*
 * Callbacks for transaction signing: loading changes, failures with the transaction, and successes
 * with signature hex and auto-confirm state.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import org.jetbrains.annotations.NotNull;

public interface TransactionSignListener {
    void onLoadingChanged(boolean isAutoConfirm);

    void onSignError(@NotNull Object data, @NotNull Exception exc);

    void onSignSuccess(@NotNull Object inputDataInJson, @NotNull String signHex, boolean autoConfirm);
}
