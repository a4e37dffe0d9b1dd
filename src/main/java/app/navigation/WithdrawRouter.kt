/*
 * Opens the withdraw screen for a WithdrawData model, sent as a Gson JSON string under modelKey,
 * but only after the current wallet passes the same read-only check used by the vote router. A
 * read-only wallet gets a dialog and no navigation.
 */
package app.navigation

import android.content.Intent
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.ui.tomomaster.withdraw.WithdrawActivity
import app.wallet.secret.AccountQuery
import com.afollestad.materialdialogs.MaterialDialog

class WithdrawRouter {
    companion object {
        val modelKey = "ARGS_MODEL"
        fun openWithdraw(activity: BaseActivity, model: WithdrawData) {
            // The check runs before the intent is built; if it fails, the method returns without
            // starting anything.
            if (!checkWalletWritable(activity)) {
                return
            }
            val intent = Intent(activity, WithdrawActivity::class.java)
            val gson = Gson()
            intent.putExtra(modelKey, gson.toJson(model))
            activity.startActivity(intent)
        }

        // Shows a notice and returns false when the current wallet is read-only
        private fun checkWalletWritable(activity: BaseActivity): Boolean {
            // getWallet(true) is called on every open. A null result does not match readOnly, so
            // it counts as writable.
            val wallet = AccountQuery().getWallet(true)
            if (wallet?.createFrom == WalletType.readOnly) {
                val dialog = MaterialDialog(activity)
                dialog.title(R.string.read_only_wallet)
                dialog.message(R.string.read_only_wallet_2)
                // The close button's handler is empty, so pressing it only dismisses the dialog,
                // as does tapping outside.
                dialog.positiveButton(R.string.close) { }
                dialog.cancelOnTouchOutside(true)
                dialog.show()
                return false
            }
            return true
        }

    }
}
