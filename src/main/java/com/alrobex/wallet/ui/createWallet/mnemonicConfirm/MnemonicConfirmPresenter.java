/*
 * Presenter contract for the mnemonic confirmation screen: it supplies a list of words and checks
 * a typed mnemonic.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import com.alrobex.wallet.base.repository.BasePresenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MnemonicConfirmPresenter extends BasePresenter {
    @NotNull
    List<String> getWords();

    void checkMnemonic(@NotNull String mnemonic);
}
