/*
 * Opens the in-app DApp browser for an ApplicationItem. The item is serialised to JSON with Gson
 * and sent with a deep-link flag as extras. Items of type "app" also log an open-application
 * analytics event. The router is used as an instance, while its extra keys live in the companion.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.storage.AppConstants
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.ui.dAppBrowser.DAppBrowserActivity
import org.json.JSONObject

class DAppBrowserRouter {

    @JvmOverloads
    fun openDAppBrowser(context: Context, data: ApplicationItem, fromDeepLink: Boolean = false) {
        Logger.log("DAppBrowserRouter > open > 28: $data")
        val intent = Intent(context, DAppBrowserActivity::class.java)
        // An item whose url is null or empty gets AppConstants.dappUrl. This changes the caller's
        // object, and it happens before serialisation and logging, so both use the filled-in url.
        if (data.url.isNullOrEmpty()) {
            data.url = AppConstants.dappUrl
        }
        intent.putExtra(dataKey, Gson().toJson(data))
        // Only "app" does any extra work here; "full" and every other type just open the browser
        // without an event.
        when (data.type) {
            "full" -> {
            }
            "app" -> {
                val params = JSONObject()
                params.put("name", data.name)
                params.put("url", data.url)
                AnalyticsEvents.getAmplitude()?.logEvent(
                    AnalyticsEvents.getOpenApplication(), params
                )
            }
        }
        intent.putExtra(fromDeepLinkKey, fromDeepLink)
        context.startActivity(intent)
    }

    companion object {
        @JvmField
        val dataKey = "ARGS_DATA"
        fun getDataKey() = dataKey
        val fromDeepLinkKey = "ARGS_FROM_DEEP_LINK"
    }
}
