/*
 * Callbacks for message signing: loading changes, failures with the rejected data, and successes
 * with signature, request id and auto-confirm state.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import org.jetbrains.annotations.NotNull;

public interface MessageSignListener {
    void onLoadingChanged(boolean isAutoConfirm);

    void onSignError(@NotNull Object data, @NotNull Exception exc);

    void onSignSuccess(@NotNull Object inputDataInJson, @NotNull String signHex, int requestId, boolean autoConfirm);
}
