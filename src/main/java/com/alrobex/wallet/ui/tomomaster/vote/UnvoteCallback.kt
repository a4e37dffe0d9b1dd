package com.alrobex.wallet.ui.tomomaster.vote

import app.wallet.core.storage.Constant
import com.weldazo.w3jl.service.MasterNodeRepository
import com.alrobex.wallet.base.repository.CrudRepository
import java.math.BigInteger
import org.jetbrains.anko.doAsync

class UnvoteCallback(private val fragment: VoteRewardHost) : CrudRepository.Callback<StringBuilder> {

    /**
     * A null result reaches the call as the text "null", since toString on null gives that.
     */
    override fun onSuccess(result: StringBuilder?) {
        doAsync {

            // Throws inside doAsync if the repository is null or not a MasterNodeRepository. It
            // also throws if no candidate is selected or the gas price text isn't numeric.
            val walletSecret = fragment.masterNodeRepository as MasterNodeRepository
            walletSecret.a(
                    result.toString(),
                    fragment.selectedCandidate?.address!!,
                    fragment.amountBD.toBigInteger(),
                    BigInteger(fragment.gasPriceText),
                    Constant.DEFAULT_GAS_LIMIT_CONTRACT_CALL.toBigInteger(),
                    VoteTransactionCallback(this))

            // clear the buffer once it has been used
            result?.clear()

        }
    }

    /**
     * Load errors are ignored, so nothing is shown.
     */
    override fun onError2(exception: Exception) {


    }

}
