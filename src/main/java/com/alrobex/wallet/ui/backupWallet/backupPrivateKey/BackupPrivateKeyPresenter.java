/*
 * Presenter contract for the key backup screen; showPrivateKey starts loading the key.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface BackupPrivateKeyPresenter extends BasePresenter {
   void showPrivateKey();
}
