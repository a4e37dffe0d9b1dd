/*
 * Starts the account detail screen for one address, putting the address and two boolean flags into
 * the intent under the companion's key constants. The target activity must read its extras with
 * these same keys.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.accountDetail.AccountDetailActivity

class AccountDetailRouter {
    companion object {
        val addressKey = "address"
        val backToHomeKey = "ARGS_BACK_TO_HOME"
        val allowSwitchKey = "ARGS_ALLOW_SWITCH"
        /**
         * When the caller passes only an address, backToHome is sent as false and allowSwitch as
         * true.
         */
        fun openAccountDetail(
            activity: BaseActivity,
            address: String,
            backToHome: Boolean = false,
            allowSwitch: Boolean = true
        ) {
            val intent = Intent(activity, AccountDetailActivity::class.java)
            intent.putExtra(addressKey, address)
            intent.putExtra(backToHomeKey, backToHome)
            intent.putExtra(allowSwitchKey, allowSwitch)
            activity.startActivity(intent)
        }
    }
}
