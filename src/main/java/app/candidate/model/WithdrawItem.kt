/*
 * Turns one WithdrawData into the display values for a list row: the capacity formatted from wei
 * to three decimals, a status line and a color resource. All of this work happens once in the
 * constructor, which reads strings through the application instance. The setters are private, so
 * the values do not change after construction.
 */
package app.candidate.model

import app.chain.util.EtherConverter
import app.storage.DateUtils
import com.alrobex.wallet.R
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import java.util.Locale

class WithdrawItem(withdrawData: WithdrawData, timestamp: Long) {
    val withdrawData: WithdrawData = withdrawData
    var capacityText: String = "0"
        private set
    var statusText: String = ""
        private set
    var colorRes: Int = 0
        private set

    init {
        val context = MainApplication.instance

        capacityText = EtherConverter.formatWeiString(withdrawData.capacity, 3)

        // The status is matched in lowercase with Locale.ROOT, so "Processing" and "PROCESSING"
        // both reach the first branch. Any value not listed shows as unknown in the same color as
        // withdrawn.
        when (withdrawData.status.lowercase(Locale.ROOT)) {
            "processing" -> {
                statusText = context.getString(R.string.processing).capitalize() + " | " +
                        DateUtils.formatDuration(withdrawData.estimateTime, context)
                colorRes = R.color.ff9500
            }
            "withdrawable" -> {
                statusText = context.getString(R.string.ready_to_withdraw).capitalize()
                colorRes = R.color.c4cd964
            }
            "withdrawn" -> {
                statusText = context.getString(R.string.withdrawed).capitalize()
                colorRes = R.color.c_white_50
            }
            else -> {
                statusText = context.getString(R.string.unknown).capitalize()
                colorRes = R.color.c_white_50
            }
        }
    }
}
