/*
 * Opens the language switch screen from a BaseActivity with an intent that carries no extras; open
 * is a forwarding alias.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.advanceSetting.switchLanguage.SwitchLanguageActivity

class SwitchLanguageRouter {
    companion object {
        fun open(activity: BaseActivity) = openSwitchLanguage(activity)

        fun openSwitchLanguage(activity: BaseActivity) {
            val intent = Intent(activity, SwitchLanguageActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
