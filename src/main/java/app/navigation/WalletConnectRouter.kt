/*
 * Opens the WalletConnect detail screen with a raw data string under dataKey, then closes the
 * calling activity; route and instance are other ways to reach the same call.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.walletConnect.WalletConnectDetailActivity

class WalletConnectRouter {
    companion object {
        @JvmField
        val dataKey = "ARGS_DATA"
        fun getDataKey() = dataKey
        fun openWalletConnectDetail(activity: BaseActivity, data: String) {
            val intent = Intent(activity, WalletConnectDetailActivity::class.java)
            intent.putExtra(dataKey, data)
            activity.startActivity(intent)
            // finish() runs after startActivity, so the caller leaves the back stack and Back from
            // the detail screen does not return to it.
            activity.finish()
        }

        val instance: Companion get() = this

        fun route(activity: BaseActivity, data: String) = openWalletConnectDetail(activity, data)
    }
}
