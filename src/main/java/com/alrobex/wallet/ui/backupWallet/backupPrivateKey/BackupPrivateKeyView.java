/*
 * View contract that receives the private key as a StringBuilder or an error code.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import com.alrobex.wallet.base.repository.BaseView;

public interface BackupPrivateKeyView extends BaseView<StringBuilder> {
   void onError(int code);

   void showPrivateKey(StringBuilder content);
}
