/*
 * Holds the intent extra keys and request values shared with the send token screen, and starts
 * that screen. openSendToken puts a JSON view model under "ARGS_MODEL" and a caller-given flag
 * under "ARGS_FLAG". The deep-link path puts raw link data under the same model key, plus a
 * destination address, and fixes the flag to 5. The constants are reachable both as fields and
 * through getters.
 */
package app.navigation

import android.content.Intent
import app.candidate.model.SendTransactionViewModel
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.sendToken.SendTokenActivity

class SendTokenNavigator {

    companion object {
        @JvmField
        val modelKey = "ARGS_MODEL"
        @JvmField
        val flagKey = "ARGS_FLAG"
        private val addressKey = "address"

        @JvmField
        val requestCodeThree = 3
        @JvmField
        val requestCodeFour = 4
        @JvmField
        val requestCodeFive = 5
        private val requestCodeSix = 6

        fun getAddressKey() = addressKey
        fun getModelKey() = modelKey
        fun getRequestCodeFive() = requestCodeFive
        fun getRequestCodeFour() = requestCodeFour
        fun getRequestCodeThree() = requestCodeThree
        fun getFlagKey() = flagKey
        /**
         * getDefaultMode, getREQUEST_CODE and getRequestCode all return 3, the same value as
         * getRequestCodeThree.
         */
        fun getDefaultMode() = requestCodeThree
        fun getREQUEST_CODE() = requestCodeThree
        fun getRequestCode() = requestCodeThree

        /**
         * Returns the companion itself, for callers that reach these members through an object
         * reference.
         */
        val instance: Companion get() = this

        /**
         * Started with startActivity, not for a result, so the send screen returns nothing to this
         * caller.
         */
        fun openSendToken(activity: BaseActivity, transactionViewModel: SendTransactionViewModel, flag: Int) {
            val intent = Intent(activity, SendTokenActivity::class.java)
            intent.putExtra(getModelKey(), transactionViewModel.toJson())
            intent.putExtra(getFlagKey(), flag)
            activity.startActivity(intent)
        }

        fun openSend(activity: BaseActivity, transactionViewModel: SendTransactionViewModel, flag: Int) = openSendToken(activity, transactionViewModel, flag)

        fun open(activity: BaseActivity, transactionViewModel: SendTransactionViewModel, flag: Int) = openSendToken(activity, transactionViewModel, flag)

        /**
         * The deep-link string goes in as-is under the model key that openSendToken fills with
         * JSON; toAddress defaults to an empty string.
         */
        fun openSendTokenFromDeepLink(activity: BaseActivity, deepLinkData: String, toAddress: String = "") {
            val intent = Intent(activity, SendTokenActivity::class.java)
            intent.putExtra(getModelKey(), deepLinkData)
            intent.putExtra(getAddressKey(), toAddress)
            intent.putExtra(getFlagKey(), getRequestCodeFive())
            activity.startActivity(intent)
        }

    }
}
