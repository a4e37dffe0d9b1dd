/*
 * Completes unvote validation once the balance arrives, showing an input error and stopping at the
 * first failed check; the typed amount goes to the listener only when both checks pass.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import app.chain.util.EtherConverter
import app.storage.AppConstants
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import java.math.BigDecimal

class UnvoteBalanceListener(private val fragment: UnvoteFragment): VoteInputAmountFragment.BalanceCallback {

    override fun onBalance(balance: BigDecimal) {
        // The balance must cover the maximum gas limit priced at the fragment's fee rate.
        val minimumBalance: BigDecimal = AppConstants.MAX_GAS_LIMIT
                .multiply(fragment.feeRate.toBigDecimal())

        if (balance < minimumBalance) {
            fragment.showInputError(fragment.getString(R.string.your_balance_is_not_enough_to_unvote))
            return
        }

        // Commas are stripped, so "1,000" parses as 1000 ether, which is then converted to wei to
        // compare with the wei maximum kept in the tag.
        val min = EtherConverter.etherToWei(BigDecimal((fragment.findViewById(R.id.txtTokenAmount) as FontText).text.toString().replace(",", "")))
        val max = (fragment.findViewById(R.id.txtMessage) as FontText).tag as BigDecimal

        if (min > max) {
            fragment.showInputError(fragment.getString(R.string.insufficient_amount))
            return
        }

        fragment.getListener()?.onAmountSelected(amount = (fragment.findViewById(R.id.txtTokenAmount) as FontText).text.toString(), rewards = min)
    }
}
