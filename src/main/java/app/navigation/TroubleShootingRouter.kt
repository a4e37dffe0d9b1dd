/*
 * Starts the troubleshooting screen for a result and logs an analytics event afterwards; instance
 * returns the companion, so callers can hold it as an object.
 */
package app.navigation

import android.content.Intent
import app.analytics.AnalyticsEvents
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.applicationTroubleShooting.ApplicationTroubleShootingActivity

class TroubleShootingRouter {
    companion object {
        val instance: Companion get() = this

        fun openTroubleshooting(activity: BaseActivity) {
            // The result comes back to the calling activity's onActivityResult tagged with 1987,
            // so any handler there must check that same number.
            activity.startActivityForResult(
                Intent(
                    activity, ApplicationTroubleShootingActivity::class.java
                ), 1987
            )
            val amplitude = AnalyticsEvents.getAmplitude()
            amplitude?.logEvent(AnalyticsEvents.getAccessAppTs())
        }
    }
}
