/*
 * Logs a start-backup analytics event, then opens the backup instruction screen with the wallet
 * address under walletKey ("wallet"). It takes a plain Context, so the caller does not have to be
 * a BaseActivity; start is an alias.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import com.alrobex.wallet.ui.createWallet.backupInstruction.BackupInstructionActivity

class BackupInstructionRouter {
    companion object {
        fun start(context: Context, walletAddress: String) = openBackupInstruction(context, walletAddress)

        val walletKey = "wallet"
        fun openBackupInstruction(
            context: Context,
            walletAddress: String
        ) {
            // If getAmplitude() returns null, the safe call skips logging and navigation still
            // goes ahead.
            val amplitude = AnalyticsEvents.getAmplitude()
            amplitude?.logEvent(AnalyticsEvents.getStartBackup())
            val intent =
                Intent(context, BackupInstructionActivity::class.java)
            intent.putExtra(walletKey, walletAddress)
            context.startActivity(intent)
        }
    }
}
