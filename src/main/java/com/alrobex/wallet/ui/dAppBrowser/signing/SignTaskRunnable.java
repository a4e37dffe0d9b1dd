/*
 * Starts message signing for SignMessageFragment2 by requesting the private key from a new
 * WalletSecretInteractor; SignCallback continues the work when the key arrives or the request
 * fails.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.wallet.secret.WalletSecretInteractor;
import app.wallet.secret.WalletSecretRepository;

public final class SignTaskRunnable implements Runnable {
    final SignMessageFragment2 fragment;

    @Override
    public final void run() {
        // An empty address stands for the active wallet.
        new WalletSecretInteractor().getPKey("", new SignCallback(this));
    }

    public SignTaskRunnable(SignMessageFragment2 signMessageFragment2) {
        this.fragment = signMessageFragment2;
    }
}
