/*
 * Converts between the Gson-mapped TRC20 token payload and the app's Token model in both
 * directions, mapping tokenAddress to Token.address and copying the other five shared fields
 * unchanged.
 */
package com.alrobex.wallet.model.pojo.token

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TRC20TokenInfo(
    @SerializedName("symbol")
    var symbol: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("totalSupply")
    var totalSupply: String? = null,
    @SerializedName("decimals")
    var decimals: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("balance")
    var balance: String? = null,
    @SerializedName("tokenAddress")
    var tokenAddress: String? = null
) {

    /**
     * Fields this class lacks (price, type, logo, website) keep the defaults from Token's init
     * block, so the result has type "ETH", price 0 and empty logo and website.
     */
    @Keep
    fun toToken(): Token {
        val token = Token()
        token.symbol = symbol
        token.address = tokenAddress
        token.totalSupply = totalSupply
        token.decimals = decimals
        token.name = name
        token.balance = balance
        return token
    }

    /**
     * A null token leaves every field null, the same as the no-argument form.
     */
    @Keep
    constructor(token: Token?) : this() {
        symbol = token?.symbol
        tokenAddress = token?.address
        totalSupply = token?.totalSupply
        decimals = token?.decimals
        name = token?.name
        balance = token?.balance
    }

}
