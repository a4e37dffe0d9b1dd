/*
 * Shows at most one toast: the message text if it is non-empty, otherwise the int code if it is
 * non-zero, and nothing when both are empty or zero.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.storage.Toaster;

final class MessageRunnable implements Runnable {
    final String message;
    final int code;

    @Override
    public final void run() {
        // message must not be null, because length() is called on it directly.
        if (message.length() > 0) {
            Toaster.ToastUtils.show(message);
        } else if (code != 0) {
            Toaster.ToastUtils.show(code);
        }
    }

    MessageRunnable(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
