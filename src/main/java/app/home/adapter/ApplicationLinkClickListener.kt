/*
 * On tap, opens the DApp browser through DAppBrowserRouter with a fixed ApplicationItem; the
 * stored context must be a non-null BaseActivity, or the cast throws.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import app.navigation.DAppBrowserRouter
import app.storage.TouchListener
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem

class ApplicationLinkClickListener(private val context: Context?) : TouchListener.ButtonClickListener {

    override fun onClick(v: View?) {
        val router = DAppBrowserRouter()
        router.openDAppBrowser(context as BaseActivity, ApplicationItem(null, null, null, "app", "https://bridge.wallet.example/"))
    }
}
