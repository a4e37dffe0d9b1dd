/*
 * Opens the community screen from a BaseActivity with a bare intent; open forwards to
 * openCommunity.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.community.CommunityActivity

class CommunityRouter {
    companion object {
        fun open(activity: BaseActivity) = openCommunity(activity)

        fun openCommunity(activity: BaseActivity) {
            val intent = Intent(activity, CommunityActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
