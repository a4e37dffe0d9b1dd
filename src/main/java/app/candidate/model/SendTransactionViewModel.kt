/*
 * Holds a pending transfer's addresses, amounts and gas values as strings, plus an optional token
 * and a message, and moves the whole object to and from JSON with Gson so it can be carried as one
 * string.
 */
package app.candidate.model

import com.google.gson.Gson
import com.alrobex.wallet.model.pojo.token.TokenWithBalance

class SendTransactionViewModel {
    var fromAddress: String = ""
    var toAddress: String = ""
    var amountWei: String = ""
    var gasPriceWei: String = ""
    var gasLimitWei: String = ""
    var token: TokenWithBalance? = null
    var message = ""

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object Factory {
        fun fromJson(src: String): SendTransactionViewModel {
            return Gson().fromJson(src, SendTransactionViewModel::class.java)
        }
    }

    /**
     * The token field is left out of this text, so two models that differ only in token print the
     * same.
     */
    override fun toString(): String {
        return "SendTransactionViewModel(fromAddress='$fromAddress', toAddress='$toAddress', amountWei='$amountWei', gasPriceWei='$gasPriceWei', gasLimitWei='$gasLimitWei', message='$message')"
    }
}
