/*
 * Opens the QR customisation screen with no extras; start forwards to openCustomizeQR.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.addressDetail.customizeQR.CustomizeQRActivity

class CustomizeQRRouter {
    companion object {
        /**
         * A static field that holds the companion itself, so Java code can call
         * CustomizeQRRouter.companion.start(...).
         */
        @JvmField
        val companion: Companion = this

        fun start(activity: BaseActivity) = openCustomizeQR(activity)

        fun openCustomizeQR(activity: BaseActivity) {
            val intent = Intent(activity, CustomizeQRActivity::class.java)
            activity.startActivity(intent)
        }

    }
}
