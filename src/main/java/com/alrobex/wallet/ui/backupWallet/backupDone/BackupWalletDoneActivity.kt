/*
 * Ends the backup flow. The dismiss button, the back key and the companion's navigateBack all run
 * handleDone. handleDone sends the user home when exactly one wallet exists, otherwise to the
 * detail of the account whose address came in the launching intent, and then finishes.
 */
package com.alrobex.wallet.ui.backupWallet.backupDone

import android.os.Bundle
import android.widget.ImageView
import app.res.ViewIds
import app.navigation.AccountDetailRouter
import app.navigation.HomeRouter
import app.wallet.secret.AccountQuery
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class BackupWalletDoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_done)
        findViewById<ImageView>(ViewIds.btnDismiss)
                .setOnClickListener(
                        FinishClickListener(
                                this
                        )
                )
    }

    override fun onBackPressed() {
        handleDone()
    }

    companion object {

        fun navigateBack(activity: BackupWalletDoneActivity) {
            activity.handleDone()
        }
    }

    private fun handleDone() {
        val allAccounts = AccountQuery().getAllWallet(true)
        // Any other count, including zero, takes the account-detail branch.
        if (allAccounts.size == 1) {
            HomeRouter.openHome(this)
        } else {
            AccountDetailRouter.openAccountDetail(this, intent.getStringExtra("address"), true)
        }
        finish()
    }
}
