package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.wallet.secret.WalletSecretInteractor;
import app.wallet.secret.WalletSecretRepository;

/**
 * Requests the PKey from a new WalletSecretInteractor; SignCallback receives it and does the
 * signing.
 */
public final class SignTaskRunnable implements Runnable {
    final SignMessageFragment2 fragment;

    @Override
    public final void run() {
        // Mask 1: the first parameter takes its default value.
        WalletSecretRepository.DefaultImpls.getPKey$default(new WalletSecretInteractor(), null, new SignCallback(this), 1, null);
    }

    public SignTaskRunnable(SignMessageFragment2 signMessageFragment2) {
        this.fragment = signMessageFragment2;
    }
}
