package com.alrobex.wallet.ui.tomomaster.vote

import app.wallet.core.storage.Constant
import app.storage.Logger
import com.weldazo.w3jl.service.MasterNodeRepository
import com.alrobex.wallet.base.repository.CrudRepository
import java.math.BigInteger
import org.jetbrains.anko.doAsync

class VoteSecretCallback(private val voteView: ActionErrorHost) : CrudRepository.Callback<StringBuilder> {

    override fun onSuccess(result: StringBuilder?) {
        doAsync {
            // Stays null when the repository or the first result is null. The log then prints
            // "null".
            var gas: BigInteger? = null

            val contractService = voteView.masterNodeRepository
            if (contractService != null) {
                // Same arguments as the send below, but its result is used only for the debug log.
                val txResult = contractService.a(
                        result.toString(),
                        voteView.selectedCandidate?.address!!,
                        voteView.amountBD.toBigInteger(),
                        BigInteger(voteView.gasPriceText),
                        Constant.DEFAULT_GAS_LIMIT_CONTRACT_CALL.toBigInteger()
                )
                gas = txResult?.b()

            }

            Logger.debug("ActionVoteView > onSuccess > 50: $gas")

            // Runs even when the null check above was skipped. This cast then throws inside
            // doAsync.
            val walletSecret = voteView.masterNodeRepository as MasterNodeRepository
            walletSecret.b(
                    result.toString(),
                    voteView.selectedCandidate?.address!!,
                    voteView.amountBD.toBigInteger(),
                    BigInteger(voteView.gasPriceText),
                    Constant.DEFAULT_GAS_LIMIT_CONTRACT_CALL.toBigInteger(),
                    CreateVoteCallback(this))
            // clear the buffer once it has been used
            result?.clear()
        }
    }

    /**
     * Load errors are ignored, so the user gets no feedback.
     */
    override fun onError2(exception: Exception) {


    }


}
