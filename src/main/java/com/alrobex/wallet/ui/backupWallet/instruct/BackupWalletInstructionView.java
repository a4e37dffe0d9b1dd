/*
 * Presenter-side interface for the backup instruction screen: it receives activity results and a
 * request to start the backup.
 */
package com.alrobex.wallet.ui.backupWallet.instruct;

import android.content.Intent;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.Nullable;

public interface BackupWalletInstructionView extends BasePresenter {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onStartBackup();
}
