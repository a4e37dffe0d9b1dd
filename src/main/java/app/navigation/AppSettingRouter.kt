/*
 * Opens the app settings screen with an intent that carries no extras; openSettings only forwards
 * to openAppSetting.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.appSetting.AppSettingActivity

class AppSettingRouter {
    companion object {
        fun openSettings(activity: BaseActivity) = openAppSetting(activity)

        fun openAppSetting(activity: BaseActivity) {
            val intent = Intent(activity, AppSettingActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
