package app.navigation

import android.content.Intent
import app.transaction.TransactionViewModel
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.sendToken.SendTokenActivity

class SendTokenNavigator {

    companion object {
        private val modelKey = "ARGS_MODEL"
        private val flagKey = "ARGS_FLAG"
        private val addressKey = "address"

        /**
         * These values are passed as the flag extra, not as startActivity request codes.
         */
        private val requestCodeThree = 3
        private val requestCodeFour = 4
        private val requestCodeFive = 5
        private val requestCodeSix = 6

        fun getAddressKey() = addressKey
        fun getModelKey() = modelKey
        fun getRequestCodeFive() = requestCodeFive
        fun getRequestCodeFour() = requestCodeFour
        fun getRequestCodeThree() = requestCodeThree
        fun getFlagKey() = flagKey

        /**
         * The model travels as JSON under the model key.
         */
        fun openSendToken(activity: BaseActivity, transactionViewModel: TransactionViewModel, flag: Int) {
            val intent = Intent(activity, SendTokenActivity::class.java)
            intent.putExtra(getModelKey(), transactionViewModel.toJson())
            intent.putExtra(getFlagKey(), flag)
            activity.startActivity(intent)
        }

        /**
         * The raw deep-link text goes under the model key, unlike openSendToken. The flag is
         * always 5.
         */
        fun openSendTokenFromDeepLink(activity: BaseActivity, deepLinkData: String, toAddress: String = "") {
            val intent = Intent(activity, SendTokenActivity::class.java)
            intent.putExtra(getModelKey(), deepLinkData)
            // An empty string is sent when no recipient is given.
            intent.putExtra(getAddressKey(), toAddress)
            intent.putExtra(getFlagKey(), getRequestCodeFive())
            activity.startActivity(intent)
        }

    }
}
