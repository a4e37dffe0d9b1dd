/*
 * Completes the TRC20 transfer popup once token details arrive: it scales the raw amount by the
 * token's decimals, fills the message, header and unit views, then starts the dialog's countdown.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import app.chain.util.EtherConverter
import app.res.ViewIds
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class TokenInfoConsumer internal constructor(private val fragment: AutoSignDialog) : Consumer<Triple<String, String, Int>> {
    /**
     * The triple carries name, symbol and decimals in that order. For example, an amount of
     * 1500000 with 6 decimals becomes 1.5; dividing by a power of ten always terminates, so divide
     * without a scale succeeds. Only the first five characters of toAddress are shown.
     */
    override fun accept(t: Triple<String, String, Int>) {
        if (!fragment.isAdded) return
        TRC20TokenInfo().let {
            it.name = t.first
            it.decimals = t.third
            it.symbol = t.second
            val amount = BigDecimal(fragment.amount!!).divide(BigDecimal.TEN.pow(it.decimals!!))
            fragment.requireView().findViewById<FontText>(ViewIds.txtMessage).text = String.format(
                fragment.getString(R.string.transfering_trc_20_msg),
                it.name,
                fragment.toAddress?.substring(0, 5) + "... ",
                EtherConverter.formatDecimal(amount, 10),
                it.symbol
            )

            fragment.requireView().findViewById<FontText>(ViewIds.txtHeader).text = "${fragment.getString(R.string.send)} ${it.name}"
            fragment.requireView().findViewById<FontText>(ViewIds.txtTokenUnit).text = it.symbol
        }
        // Starting here means the countdown begins only after the transfer text is visible.
        fragment.startTimer()
    }
}
