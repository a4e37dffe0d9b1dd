/*
 * Defines a token record that Realm stores as a RealmObject and Gson maps field by field through
 * the serialized names. Every construction runs the init block, which fills in Ethereum defaults;
 * the ten-argument constructor and createDefault then overwrite those values. The companion keeps
 * the constants private and exposes some of them through getters. isERC20 and isEth classify a
 * token only by its type string.
 */
package com.alrobex.wallet.model.pojo.token

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Token() : RealmObject() {

    companion object {
        private const val ETH_ADDRESS = "0x0"

        private const val ETH_NAME = "Ethereum"

        private const val ETH_SYMBOL = "ETH"

        private const val TOMO_NAME = "AlroBex"

        val tomoName: String
            get() {
                return TOMO_NAME
            }

        val tomoSymbol: String
            get() {
                return TOMO_SYMBOL
            }

        val ethSymbol: String
            get() {
                return ETH_SYMBOL
            }

        val ethAddress: String
            get() {
                return ETH_ADDRESS
            }

        private const val ERC20 = "ERC20"

        private const val ERC20_DECIMALS = 18

        val erc20Decimals: Int
            get() {
                return ERC20_DECIMALS
            }

        private const val TOMO_ADDRESS = "0x0"

        private const val TOMO_SYMBOL = "TOMO"

        /**
         * Pairs the TOMO name and symbol with the Ethereum address and type, so isEth is true and
         * isERC20 is false for the result.
         */
        fun createDefault(): Token {
            return Token(
                address = ETH_ADDRESS,
                name = TOMO_NAME,
                symbol = TOMO_SYMBOL,
                decimals = ERC20_DECIMALS,
                price = 0f,
                totalSupply = "0",
                type = ETH_SYMBOL,
                logo = "https://assets.example/wp-content/uploads/2018/08/logo.png",
                website = "",
                balance = "0"
            )
        }
    }

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("symbol")
    var symbol: String? = null

    @Expose
    @SerializedName("decimals")
    var decimals: Int? = null

    @Expose
    @SerializedName("price")
    var price: Float? = null

    @Expose
    @SerializedName("totalSupply")
    var totalSupply: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("logo")
    var logo: String? = null

    @Expose
    @SerializedName("website")
    var website: String? = null

    @Expose
    @SerializedName("balance")
    var balance: String? = null

    /**
     * Runs on every construction before any secondary constructor body, so a bare Token() holds
     * address "0x0", symbol and type "ETH", 18 decimals, price 0 and balance "0".
     */
    init {
        address = ETH_ADDRESS
        name = ETH_NAME
        symbol = ETH_SYMBOL
        decimals = ERC20_DECIMALS
        price = 0f
        totalSupply = "0"
        type = ETH_SYMBOL
        logo = ""
        website = ""
        balance = "0"
    }

    /**
     * Assigns every argument as given, so a null argument replaces the init default instead of
     * keeping it.
     */
    constructor(address: String?, name: String?, symbol: String?, decimals: Int?, price: Float?, totalSupply: String?, type: String?, logo: String?, website: String?, balance: String?) : this() {
        this.address = address
        this.name = name
        this.symbol = symbol
        this.decimals = decimals
        this.price = price
        this.totalSupply = totalSupply
        this.type = type
        this.logo = logo
        this.website = website
        this.balance = balance
    }

    val isERC20: Boolean
        get() {
            // Kotlin's nullable equals returns false when type is null, and the match is
            // case-sensitive, so a type of "erc20" does not count as ERC20.
            return type.equals(ERC20)
        }

    val isEth: Boolean
        get() {
            return type.equals(ETH_SYMBOL)
        }

    fun writeToString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    /**
     * Lists the fields by hand because Token is not a data class, so a new field must also be
     * added here to appear in the output.
     */
    override fun toString(): String {
        return "Token(address=$address, name=$name, symbol=$symbol, decimals=$decimals, price=$price, totalSupply=$totalSupply, type=$type, logo=$logo, website=$website, balance=$balance)"
    }

}
