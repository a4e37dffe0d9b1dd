package app.service

import app.environment.ExplorerLinks
import com.alrobex.wallet.base.BaseActivity

/**
 * Sends the user to the app's store page to rate it.
 */
class AppRating {
    companion object {
        fun open(activity: BaseActivity) {
            ExplorerLinks.openMarketOrStore(activity)
        }
    }
}
