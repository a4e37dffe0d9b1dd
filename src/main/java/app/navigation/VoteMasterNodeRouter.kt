package app.navigation

import android.content.Intent
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.ui.tomomaster.vote.VoteMasterNodeActivity
import app.wallet.secret.AccountQuery
import b.a.a.c_2

class VoteMasterNodeRouter {
    companion object {
        val typeKey = "ARGS_TYPE"
        val modelKey = "ARGS_MODEL"
        /**
         * Does nothing for a read-only wallet. The candidate travels as a Gson JSON string under
         * modelKey, so the receiving screen must parse it back.
         */
        fun openVoteMasterNode(
            activity: BaseActivity, model: CandidateDetail, type: Int
        ) {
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
            // A missing wallet makes createFrom null, which does not match read-only, so the vote
            // screen still opens.
            val wallet = AccountQuery().getWallet(true)
            if (wallet?.createFrom == WalletType.readOnly.value) {
                val dialog = c_2(activity)
                dialog.a(R.string.read_only_wallet)
                dialog.a(R.string.read_only_wallet_2, null as CharSequence?)
                dialog.c(R.string.close) { }
                dialog.a(true)
                dialog.show()
                return false
            }
            return true
        }
    }
}
