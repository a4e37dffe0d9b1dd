/*
 * Logs a show-private-key analytics event, then opens the private key backup screen with the
 * wallet address.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import com.alrobex.wallet.ui.backupWallet.backupPrivateKey.BackupPrivateKeyActivity

class BackupPrivateKeyRouter {
    companion object {
        fun openBackupPrivateKey(
            context: Context,
            walletAddress: String?
        ) {
            val amplitude = AnalyticsEvents.getAmplitude()
            amplitude?.logEvent(AnalyticsEvents.getShowPrivatekey())
            val intent = Intent(context, BackupPrivateKeyActivity::class.java)
            // The address may be null and is stored under the literal key "WALLET", so the
            // receiving screen must read that exact key and cope with a null value.
            intent.putExtra("WALLET", walletAddress)
            context.startActivity(intent)
        }
    }
}
