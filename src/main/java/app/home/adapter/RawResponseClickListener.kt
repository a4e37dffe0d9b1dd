/*
 * A click handler that serialises the cell model's rawResponse to JSON with Gson. It passes that
 * JSON, together with the fixed value 1, to NotificationDetailRouter.startDetail from the hosting
 * activity.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import com.google.gson.Gson
import app.navigation.NotificationDetailRouter
import com.alrobex.wallet.base.BaseActivity

internal class RawResponseClickListener(internal val model: NotificationDetailCell, internal val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The context must be a BaseActivity, or the cast throws.
        var data  = (context as BaseActivity)
        var json  = Gson().toJson(model.model.rawResponse)
        NotificationDetailRouter.startDetail(data, 1, json)

    }
}
