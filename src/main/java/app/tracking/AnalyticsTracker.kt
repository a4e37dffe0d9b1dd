/*
 * Copies every map entry into an Android Bundle as a string and passes it with the event name to
 * MainApplication's logEvent; an empty map sends an empty bundle.
 */
package app.tracking

import android.os.Bundle
import com.alrobex.wallet.base.MainApplication

class AnalyticsTracker {

    companion object {
        fun trackEvent(
                eventName: String,
                data: Map<String, String>
        ) {
            val bundle = Bundle()
            for ((key, value) in data) {
                bundle.putString(key, value)
            }
            MainApplication.getInstance().logEvent(eventName, bundle)
        }
    }
}
