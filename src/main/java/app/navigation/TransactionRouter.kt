/*
 * Opens the transaction view screen by copying a Bundle built by the caller into the intent, so
 * the caller decides which keys are sent.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.transactionView.TransactionViewActivity

class TransactionRouter {
    companion object {
        const val ARGS_TRANSACTION = "ARGS_TRANSACTION"

        fun openTransaction(activity: BaseActivity, extras: Bundle) = openTransactionView(activity, extras)

        private val tokenKey = "ARGS_TOKEN"
        /**
         * transactionKey is the same string as ARGS_TRANSACTION, so one extra key has two names.
         */
        val transactionKey = ARGS_TRANSACTION
        fun openTransactionView(activity: BaseActivity, extras: Bundle) {
            val intent = Intent(activity, TransactionViewActivity::class.java)
            intent.putExtras(extras)
            activity.startActivity(intent)
        }

    }
}
