/*
 * Opens the backup instruction screen from any Context and puts the address under "address"; start
 * simply forwards to openBackupWalletInstruction.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.backupWallet.instruct.BackupWalletInstructionActivity

class BackupWalletInstructionRouter {
    companion object {
        @JvmField
        val companion: Companion = this

        @JvmOverloads
        fun start(activity: Context, address: String = "") = openBackupWalletInstruction(activity, address)

        @JvmOverloads
        fun openBackupWalletInstruction(
            activity: Context,
            address: String = ""
        ) {
            val intent = Intent(activity, BackupWalletInstructionActivity::class.java)
            intent.putExtra("address", address)
            activity.startActivity(intent)
        }
    }
}
