/*
 * Opens the transaction list screen with optional filters and logs a view event first. The filters
 * are sent as one JSON list under "filter". Calling with no filters sends an empty list and logs
 * the type "All"; any filter logs "Token".
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsEvents
import com.google.gson.Gson
import com.alrobex.wallet.ui.transactionList.TransactionListActivity
import com.alrobex.wallet.ui.transactionList.TransactionListItem
import org.json.JSONObject

class TransactionListNavigator {

    fun openTransactionList(context: Context, vararg filters: TransactionListItem) {

        val intent = Intent(context, TransactionListActivity::class.java)
        val bundle = Bundle()
        val filterString = Gson().toJson(filters.toList())
        bundle.putString("filter", filterString)
        val map = JSONObject()
        map.put("type", if (filters.isEmpty()) "All" else  "Token")
        // If getAmplitude returns null, the event is skipped, but the screen still opens.
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getViewTransactions(), map)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    companion object
}
