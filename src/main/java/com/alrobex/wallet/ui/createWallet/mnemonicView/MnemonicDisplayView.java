/*
 * View contract for the mnemonic display screen: a text message for failures, and the seed itself
 * as a mutable buffer.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicView;

import com.alrobex.wallet.base.repository.BaseView;

import org.jetbrains.annotations.NotNull;

public interface MnemonicDisplayView extends BaseView<StringBuilder> {
    void showMessage(@NotNull String result);

    void showMnemonic(@NotNull StringBuilder content);
}
