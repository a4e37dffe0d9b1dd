/*
 * Starts the token list screen from the given activity, with no extras.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.tokenList.TokenListActivity

class TokenListNavigator {

    companion object {
        fun openTokenList(activity: BaseActivity) {
            activity.startActivity(Intent(activity, TokenListActivity::class.java))
        }
    }
}
