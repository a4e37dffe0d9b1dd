/*
 * Opens the saved web items screen for a result and passes type as an Int extra under "type". The
 * caller receives the outcome in onActivityResult with request code 2291.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.webSavedItem.WebSavedItemActivity

class WebSavedItemRouter {
    companion object {
        fun openWebSavedItem(activity: BaseActivity, type: Int) {
            val intent = Intent(activity, WebSavedItemActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, 2291)
        }
    }
}
