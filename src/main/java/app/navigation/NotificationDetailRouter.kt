/*
 * Starts NotificationDetailActivity with an int type under TYPE and a data string under DATA;
 * openNotificationDetail is only another name for startDetail.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.notification.NotificationDetailActivity

class NotificationDetailRouter {
    companion object {
        const val ARGS_DATA = "DATA"

        fun openNotificationDetail(activity: BaseActivity, type: Int, data: String) = startDetail(activity, type, data)

        val typeKey = "TYPE"
        /**
         * dataKey and ARGS_DATA hold the same string, so either one reads the data extra back.
         */
        val dataKey = ARGS_DATA

        fun startDetail(activity: BaseActivity, type: Int, data: String) {
            val intent = Intent(activity, NotificationDetailActivity::class.java)
            intent.putExtra(typeKey, type)
            intent.putExtra(dataKey, data)
            activity.startActivity(intent)
        }
    }
}
