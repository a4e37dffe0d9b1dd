/*
 * Receives the key for an unvote and sends the unvote on a background thread, reporting through a
 * VoteTransactionCallback on the same VoteRewardHost. A key error is shown on the UI thread
 * through PresenterErrorRunnable.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import app.storage.AppConstants
import com.weldazo.w3jl.service.MasterNodeRepository
import com.alrobex.wallet.base.repository.CrudRepository
import java.math.BigInteger
import org.jetbrains.anko.doAsync

class UnvoteCallback(private val fragment: VoteRewardHost) : CrudRepository.Callback<StringBuilder> {

    override fun onSuccess(result: StringBuilder) {
        doAsync {

            val walletSecret = fragment.getSigner() as MasterNodeRepository
            // The candidate must already be set or address!! throws. Clearing the buffer below
            // runs only after unvote returns, because its first argument is a String built from
            // the buffer.
            walletSecret.unvote(
                    result.toString(),
                    fragment.getCandidate()?.address!!,
                    fragment.getAmountBD().toBigInteger(),
                    BigInteger(fragment.getFee()),
                    AppConstants.MAX_GAS_LIMIT.toBigInteger(),
                    VoteTransactionCallback(fragment))

            // clear the buffer once it has been used
            result?.clear()

        }
    }

    /**
     * A load error is shown and the slider comes back.
     */
    override fun onError2(exception: Exception) {
        // activity is null once the fragment is detached, and then no error is shown.
        fragment.activity?.runOnUiThread(PresenterErrorRunnable(fragment, exception))
    }

}
