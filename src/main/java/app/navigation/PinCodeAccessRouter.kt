/*
 * Launches PinCodeAccessActivity for a result, passing the app configuration as JSON from toJson2
 * under ARGS_CONFIG and the int type under ARGS_TYPE. The outcome arrives in the caller's
 * onActivityResult under the request code, which is 987 unless one is given.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity

class PinCodeAccessRouter {
    companion object {
        val configKey = "ARGS_CONFIG"
        val typeKey = "ARGS_TYPE"
        val requestCode = 987

        /**
         * start always uses the default code, so a caller that needs a different code must call
         * startForResult.
         */
        fun start(activity: BaseActivity, appConfiguration: AppConfiguration, type: Int) = startForResult(activity, appConfiguration, type)

        fun startForResult(activity: BaseActivity, appConfiguration: AppConfiguration, type: Int, requestCode: Int = PinCodeAccessRouter.requestCode) {
            val intent = Intent(activity, PinCodeAccessActivity::class.java)
            intent.putExtra(configKey, appConfiguration.toJson2())
            intent.putExtra(typeKey, type)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
