package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.backupWallet.instruct.BackupWalletInstructionActivity

class BackupWalletInstructionRouter {
    companion object {
        fun openBackupWalletInstruction(
            activity: BaseActivity,
            address: String = ""
        ) {
            val intent = Intent(activity, BackupWalletInstructionActivity::class.java)
            // The address extra is always present, even when the caller omits it.
            intent.putExtra("address", address)
            activity.startActivity(intent)
        }
    }
}
