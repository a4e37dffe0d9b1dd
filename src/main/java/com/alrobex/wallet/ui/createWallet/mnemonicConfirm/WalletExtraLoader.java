/*
 * Lazy initializer for the presenter's wallet address that reads the WALLET string extra from the
 * presenter's Intent. It takes no arguments, so the superclass is given arity 0.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WalletExtraLoader extends Lambda<String> implements Function0<String> {
    final MnemonicConfirmPresenterImpl presenter;

    @Override
    public final String invoke() {
        return this.presenter.getIntent().getStringExtra("WALLET");
    }

    WalletExtraLoader(MnemonicConfirmPresenterImpl presenter) {
        super(0);
        this.presenter = presenter;
    }
}
