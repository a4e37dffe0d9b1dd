/*
 * Opens the vote screen for a candidate, but first checks the current wallet and stops with a
 * dialog if it is read-only. The CandidateDetail is sent as a Gson JSON string under modelKey and
 * the vote type as an Int under typeKey, so the receiver must parse the JSON back. typeKey also
 * has a getter for callers that prefer a method.
 */
package app.navigation

import android.content.Intent
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.ui.tomomaster.vote.VoteMasterNodeActivity
import app.wallet.secret.AccountQuery
import com.afollestad.materialdialogs.MaterialDialog

class VoteMasterNodeRouter {
    companion object {
        @JvmField
        val typeKey = "ARGS_TYPE"
        fun getTypeKey() = typeKey
        val modelKey = "ARGS_MODEL"
        fun openVoteMasterNode(
            activity: BaseActivity, model: CandidateDetail, type: Int
        ) {
            // Returning here means no screen opens; the dialog shown by the check is the only
            // feedback.
            if (!checkWalletWritable(activity)) {
                return
            }
            val intent = Intent(activity, VoteMasterNodeActivity::class.java)
            val gson = Gson()
            intent.putExtra(modelKey, gson.toJson(model))
            intent.putExtra(typeKey, type)
            activity.startActivity(intent)
        }

        // Shows a notice and returns false when the current wallet is read-only
        private fun checkWalletWritable(activity: BaseActivity): Boolean {
            // If getWallet(true) returns null, the safe call yields null, which does not match
            // readOnly, so a missing wallet is treated as writable and navigation continues.
            val wallet = AccountQuery().getWallet(true)
            if (wallet?.createFrom == WalletType.readOnly) {
                val dialog = MaterialDialog(activity)
                dialog.title(R.string.read_only_wallet)
                dialog.message(R.string.read_only_wallet_2)
                // The close button's handler is empty, so it only dismisses the dialog; tapping
                // outside cancels it too.
                dialog.positiveButton(R.string.close) { }
                dialog.cancelOnTouchOutside(true)
                dialog.show()
                return false
            }
            return true
        }
    }
}
