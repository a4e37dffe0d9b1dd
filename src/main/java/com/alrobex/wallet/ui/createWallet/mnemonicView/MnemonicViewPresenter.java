/*
 * Presenter contract for the display screen; getMnemonic may return null.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicView;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.Nullable;

public interface MnemonicViewPresenter extends BasePresenter {
    @Nullable
    String getMnemonic();
}
