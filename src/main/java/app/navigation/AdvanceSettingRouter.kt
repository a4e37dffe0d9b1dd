/*
 * Starts either the advanced settings screen or the network switch screen, each with a bare intent
 * and no extras; open forwards to openAdvanceSetting.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.advanceSetting.AdvanceSettingActivity
import com.alrobex.wallet.ui.advanceSetting.switchNetwork.SwitchNetworkActivity

class AdvanceSettingRouter {
    companion object {
        /**
         * Exposes the companion object itself as a static field, so Java callers can use
         * AdvanceSettingRouter.companion as a handle.
         */
        @JvmField
        val companion: Companion = this

        fun open(activity: BaseActivity) = openAdvanceSetting(activity)

        fun openAdvanceSetting(activity: BaseActivity) {
            activity.startActivity(Intent(activity, AdvanceSettingActivity::class.java))
        }

        fun openSwitchNetwork(activity: BaseActivity) {
            activity.startActivity(Intent(activity, SwitchNetworkActivity::class.java))
        }

    }
}
