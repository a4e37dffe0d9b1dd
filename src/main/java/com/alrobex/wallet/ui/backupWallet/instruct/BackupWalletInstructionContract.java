package com.alrobex.wallet.ui.backupWallet.instruct;

import com.alrobex.wallet.base.repository.BaseView;

/**
 * View contract typed with Boolean; it declares nothing beyond BaseView.
 */
public interface BackupWalletInstructionContract extends BaseView<Boolean> {
}
