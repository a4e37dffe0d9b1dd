/*
 * Shows the wallet backup instructions and wires the backup button, but only when a non-empty
 * wallet string came with the launching intent.
 */
package com.alrobex.wallet.ui.createWallet.backupInstruction

import android.os.Bundle
import app.navigation.BackupInstructionRouter
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.TWButton

class BackupInstructionActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_wallet_instruction_2)
        setupToolbar()
        val wallet = intent.getStringExtra(BackupInstructionRouter.walletKey)

        // A null or empty wallet shows an error toast and closes the screen; the return keeps the
        // button from being wired.
        if (wallet.isNullOrEmpty()) {
            Toaster.show(R.string.error)
            finish()
            return
        }

        // The click listener gets this activity and the wallet string checked above.
        findViewById<TWButton>(R.id.btnBackup).setOnClickListener(
                BackupClickListener(this@BackupInstructionActivity, wallet)
        )
    }


}
