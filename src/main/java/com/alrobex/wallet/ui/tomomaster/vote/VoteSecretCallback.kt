/*
 * Receives the key for a vote and does its work on a background thread. It first asks the signer
 * for a vote gas estimate, then sends the vote with a CreateVoteCallback on the same
 * ActionErrorHost. Both calls take the same key, candidate address, amount, fee and gas limit. A
 * key error is shown on the UI thread through HideLoadingRunnable.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import app.storage.AppConstants
import app.storage.Logger
import com.weldazo.w3jl.service.MasterNodeRepository
import com.alrobex.wallet.base.repository.CrudRepository
import java.math.BigInteger
import org.jetbrains.anko.doAsync

class VoteSecretCallback(private val voteView: ActionErrorHost) : CrudRepository.Callback<StringBuilder> {

    override fun onSuccess(result: StringBuilder) {
        doAsync {
            var gas: BigInteger? = null

            val contractService = voteView.getSigner()
            // With no signer, the estimate is skipped and gas stays null.
            if (contractService != null) {
                val txResult = contractService.estimateVoteGas(
                        result.toString(),
                        voteView.getCandidate()?.address!!,
                        voteView.getAmountBD().toBigInteger(),
                        BigInteger(voteView.getFee()),
                        AppConstants.MAX_GAS_LIMIT.toBigInteger()
                )
                // blockingGet holds this background thread until the estimate completes, so the
                // vote is sent only after it.
                gas = txResult?.blockingGet()

            }

            Logger.debug("ActionVoteView > onSuccess > 50: $gas")

            // The cast needs a non-null signer, and address!! needs the candidate to be set;
            // either failing ends this block before the vote is sent.
            val walletSecret = voteView.getSigner() as MasterNodeRepository
            walletSecret.vote(
                    result.toString(),
                    voteView.getCandidate()?.address!!,
                    voteView.getAmountBD().toBigInteger(),
                    BigInteger(voteView.getFee()),
                    AppConstants.MAX_GAS_LIMIT.toBigInteger(),
                    CreateVoteCallback(voteView))
            // clear the buffer once it has been used
            result?.clear()
        }
    }

    /**
     * A load error is shown and the slider comes back.
     */
    override fun onError2(exception: Exception) {
        // Nothing is posted if the fragment is no longer attached to an activity.
        voteView.activity?.runOnUiThread(HideLoadingRunnable(voteView, exception))
    }


}
