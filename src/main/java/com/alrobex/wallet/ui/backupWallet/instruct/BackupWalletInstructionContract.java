package com.alrobex.wallet.ui.backupWallet.instruct;

import com.alrobex.wallet.base.repository.BaseView;

import org.jetbrains.annotations.NotNull;

/**
 * View contract typed with Boolean; the wallet type arrives through onWalletTypeLoaded.
 */
public interface BackupWalletInstructionContract extends BaseView<Boolean> {
    void onWalletTypeLoaded(@NotNull Object walletTypeResult);
}
