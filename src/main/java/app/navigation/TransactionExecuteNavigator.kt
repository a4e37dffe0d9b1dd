/*
 * Starts the transaction execution screen and decides where to go once a send is done. The screen
 * receives the JSON view model, an executed flag and the token type under three private keys,
 * which are exposed through getters. Passing a null model makes the open call do nothing. navigate
 * and start are aliases for the open call.
 */
package app.navigation

import android.content.Intent
import app.candidate.model.SendTransactionViewModel
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.transactionExecute.TransactionExecuteActivity

class TransactionExecuteNavigator {

    companion object {

        private val modelKey = "ARGS_MODEL"
        private val isEthKey = "ARGS_IS_ETH"
        private val executeKey = "ARGS_EXECUTE"

        fun getExecuteKey() = executeKey
        fun getIsEthKey() = isEthKey
        fun getModelKey() = modelKey


        fun openTransactionExecute(activity: BaseActivity, transactionViewModel: SendTransactionViewModel?, isExecuted: Boolean) {
            // A null model returns at once, so no screen is started and nothing is reported to the
            // caller.
            val model =  transactionViewModel ?: return
            val intent = Intent(activity, TransactionExecuteActivity::class.java)
            intent.putExtra(getModelKey(), model.toJson())
            intent.putExtra(getExecuteKey(), isExecuted)
            // token may be null, and then a null type is stored under the "ARGS_IS_ETH" key.
            intent.putExtra(getIsEthKey(), model.token?.type)
            activity.startActivity(intent)

        }

        fun navigate(activity: BaseActivity, transactionViewModel: SendTransactionViewModel?, isExecuted: Boolean) = openTransactionExecute(activity, transactionViewModel, isExecuted)

        fun start(activity: BaseActivity, transactionViewModel: SendTransactionViewModel?, isExecuted: Boolean) = openTransactionExecute(activity, transactionViewModel, isExecuted)

        /**
         * When isSendTabby is false, it only finishes this screen and goes back to the previous
         * one; otherwise it opens the home screen through HomeRouter.
         */
        fun finishOrGoHome(activity: BaseActivity, isSendTabby: Boolean) {
            if (!isSendTabby) {
                activity.finish()
            } else {
                HomeRouter.openHome(activity)
            }
        }
    }
}
