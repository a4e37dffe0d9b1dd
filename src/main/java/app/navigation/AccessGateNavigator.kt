/*
 * Decides whether a screen may go on or must first pass through the access gateway screen. Each
 * request method reads the stored app configuration and checks one flag. If the flag is off, it
 * returns true so the caller carries on. If it is on, it launches the gateway for a result and
 * returns false, so the caller waits for its activity result with the matching request code. The
 * configuration goes in serialized under "ARGS_CONFIG", with a sticky boolean under
 * "ARGS_CONFIG_STRICKY"; the single-line methods are other names that forward to these.
 */
package app.navigation

import android.content.Intent
import app.config.store.AppConfigurationStore
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.securityAccess.accessGateway.AccessGatewayActivity

class AccessGateNavigator {

    companion object {
        fun requestAccess(activity: BaseActivity): Boolean {
            val configStore = AppConfigurationStore()
            // readSingle()!! throws if no configuration is stored, so every method here assumes
            // one exists before it is called.
            val appConfig = configStore.readSingle()!!
            if (appConfig.authToOpenApp) {
                val intent = Intent(activity, AccessGatewayActivity::class.java)
                intent.putExtra("ARGS_CONFIG", appConfig.toJson2())
                intent.putExtra("ARGS_CONFIG_STRICKY", false)
                // Request code 1804 marks app-open checks; false tells the caller that access is
                // not settled yet and the result arrives later.
                activity.startActivityForResult(intent, 1804)
                return false
            }
            return true
        }

        /**
         * Same as requestAccess, except the gateway is launched with the sticky extra set to true.
         */
        fun requestStickyAccess(activity: BaseActivity): Boolean {
            val configStore = AppConfigurationStore()
            val appConfig = configStore.readSingle()!!
            if (appConfig.authToOpenApp) {
                val intent = Intent(activity, AccessGatewayActivity::class.java)
                intent.putExtra("ARGS_CONFIG", appConfig.toJson2())
                intent.putExtra("ARGS_CONFIG_STRICKY", true)
                activity.startActivityForResult(intent, 1804)
                return false
            }
            return true
        }

        /**
         * Gates on authToConfirmTransaction instead and uses request code 2512, so the caller can
         * tell transfer results from app-open results.
         */
        fun requestTransferAccess(activity: BaseActivity): Boolean {
            val configStore = AppConfigurationStore()
            val appConfig = configStore.readSingle()!!
            if (appConfig.authToConfirmTransaction) {
                val intent = Intent(activity, AccessGatewayActivity::class.java)
                intent.putExtra("ARGS_CONFIG", appConfig.toJson2())
                intent.putExtra("ARGS_CONFIG_STRICKY", false)
                activity.startActivityForResult(intent, 2512)
                return false
            }
            return true
        }

        /**
         * checkAccess, check and needsAccessGate all forward to requestAccess; for each one, true
         * means no gateway was launched.
         */
        fun checkAccess(activity: BaseActivity): Boolean = requestAccess(activity)

        fun check(activity: BaseActivity): Boolean = requestAccess(activity)

        fun needsAccessGate(activity: BaseActivity): Boolean = requestAccess(activity)

        /**
         * Forwards to requestTransferAccess, so it checks the transaction flag and launches with
         * request code 2512.
         */
        fun isAccessGranted(activity: BaseActivity): Boolean = requestTransferAccess(activity)

        /**
         * Works like requestTransferAccess, but the caller chooses the request code its result
         * handler will see.
         */
        fun requestAccessForResult(activity: BaseActivity, requestCode: Int): Boolean {
            val configStore = AppConfigurationStore()
            val appConfig = configStore.readSingle()!!
            if (appConfig.authToConfirmTransaction) {
                val intent = Intent(activity, AccessGatewayActivity::class.java)
                intent.putExtra("ARGS_CONFIG", appConfig.toJson2())
                intent.putExtra("ARGS_CONFIG_STRICKY", false)
                activity.startActivityForResult(intent, requestCode)
                return false
            }
            return true
        }


    }
}
