/*
 * Logs the event from AnalyticsEvents.getClickVote(), then opens the backup-done screen with the
 * address under the literal key "address"; start forwards here.
 */
package app.navigation

import android.content.Intent
import app.analytics.AnalyticsEvents
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.backupWallet.backupDone.BackupWalletDoneActivity

class BackupWalletDoneRouter {
    companion object {
        fun start(activity: BaseActivity, address: String) = openBackupWalletDone(activity, address)

        fun openBackupWalletDone(
            activity: BaseActivity,
            address: String
        ) {
            // Logging happens before startActivity, so the event is already recorded if starting
            // the screen throws.
            val amplitude = AnalyticsEvents.getAmplitude()
            amplitude?.logEvent(AnalyticsEvents.getClickVote())
            val intent = Intent(activity, BackupWalletDoneActivity::class.java)
            intent.putExtra("address", address)
            activity.startActivity(intent)
        }
    }
}
