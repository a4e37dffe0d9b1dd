package app.home.adapter

import android.content.Context
import android.view.View
import app.analytics.AnalyticsEvents
import app.navigation.MasternodeDetailRouter
import app.storage.TouchListener
import com.alrobex.wallet.base.BaseActivity

class BackupClickListener2(private val context: Context?) : TouchListener.ButtonClickListener {

    override fun onClick(v: View?) {
        // The event is sent first and skipped when getAmplitude() is null. The context must be a
        // BaseActivity.
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getViewReward())
        MasternodeDetailRouter.startDetail(context as BaseActivity)
    }
}
