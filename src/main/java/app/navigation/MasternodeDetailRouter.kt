/*
 * Starts MasternodeDetailActivity on top of the given activity with no extras, so the detail
 * screen gets no arguments from here.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.masterNodeDetail.MasternodeDetailActivity

class MasternodeDetailRouter {
    companion object {
        fun startDetail(activity: BaseActivity) {
            activity.startActivity(Intent(activity, MasternodeDetailActivity::class.java))
        }
    }
}
