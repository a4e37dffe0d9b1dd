/*
 * Opens the add-token screen from a BaseActivity with no extras; open forwards to openAddToken, so
 * both names produce the same intent.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.tokenList.addToken.AddTokenActivity

class AddTokenRouter {
    companion object {
        fun open(activity: BaseActivity) = openAddToken(activity)

        fun openAddToken(activity: BaseActivity) {
            activity.startActivity(Intent(activity, AddTokenActivity::class.java))
        }
    }
}
