/*
 * Carries one token's identity, balance and price as mapped by Gson from the JSON keys named in
 * each annotation, and builds fixed zero-balance native-token entries for the known networks.
 * getCurrentToken reads the selected network id from AppSettings and hands off to one of four
 * factories. For any id it does not match, it falls back to the testnet TOMO entry. Equality and
 * hashing cover every property, including the mutable balance and usdPrice, so updating either
 * changes how an instance compares and hashes.
 */
package com.alrobex.wallet.model.pojo.token

import android.content.Context

import app.environment.NetworkConfig
import app.storage.AppSettings

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable; when the constructor is called without them, usdPrice starts at 0.0,
 * verified and canWrap at false, and chain at NetworkConfig.testnetId.
 */
class TokenWithBalance(
        @SerializedName("tokenAddress")
        val tokenAddress: String? = null,

        @SerializedName("symbol")
        val symbol: String? = null,

        @SerializedName("address")
        val address: String? = null,

        @SerializedName("balance")
        var balance: String? = null,

        @SerializedName("totalSupply")
        val totalSupply: String? = null,

        @SerializedName("decimals")
        val decimals: Int? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("usdPrice")
        var usdPrice: Double? = 0.0,

        @SerializedName("verified")
        val verified: Boolean? = false,

        @SerializedName("canWrap")
        val canWrap: Boolean? = false,

        @SerializedName("chain")
        val chain: Int? = NetworkConfig.testnetId

) {
    /**
     * All thirteen properties are compared one by one and the first mismatch returns false, so two
     * entries for the same token that differ only in balance or usdPrice are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenWithBalance) return false

        if (tokenAddress != other.tokenAddress) return false
        if (symbol != other.symbol) return false
        if (address != other.address) return false
        if (balance != other.balance) return false
        if (totalSupply != other.totalSupply) return false
        if (decimals != other.decimals) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (type != other.type) return false
        if (usdPrice != other.usdPrice) return false
        if (verified != other.verified) return false
        if (canWrap != other.canWrap) return false
        if (chain != other.chain) return false

        return true
    }

    /**
     * Folds the same thirteen properties in the same order as equals, multiplying the running
     * value by 31 before adding each one and counting null as 0; for example, an instance with
     * every property null hashes to 0. Changing balance or usdPrice on an instance already used as
     * a hash key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = tokenAddress?.hashCode() ?: 0
        result = 31 * result + (symbol?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (totalSupply?.hashCode() ?: 0)
        result = 31 * result + (decimals?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (usdPrice?.hashCode() ?: 0)
        result = 31 * result + (verified?.hashCode() ?: 0)
        result = 31 * result + (canWrap?.hashCode() ?: 0)
        result = 31 * result + (chain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text starts with TokenWithBalanceResponse rather than the class name, so search logs
        // for that prefix.
        return "TokenWithBalanceResponse(tokenAddress=$tokenAddress, symbol=$symbol, address=$address, balance=$balance, totalSupply=$totalSupply, decimals=$decimals, name=$name, icon=$icon, type=$type, usdPrice=$usdPrice, verified=$verified, canWrap=$canWrap, chain=$chain)"
    }

    companion object {

        // Native token of the network currently selected in the settings
        fun getCurrentToken(ctx: Context): TokenWithBalance {
            val settings = AppSettings.getInstance(ctx)
            settings.requirePrefs()
            // Example: a stored networkId equal to ropstenId returns an ETH entry whose chain is
            // ropstenId, while an id matching none of the four branches gets the same TOMO entry
            // as testnetId.
            return when (settings.networkId) {
                NetworkConfig.devnetId -> createTomoNetworkToken()
                NetworkConfig.testnetId -> createTomoToken()
                NetworkConfig.ropstenId -> createEthToken()
                NetworkConfig.ethereumMainId -> createEthNetworkToken()
                else -> createTomoToken()
            }
        }

        /**
         * Each factory call builds a new instance, so a caller can update its balance or usdPrice
         * without touching entries returned to other callers.
         */
        fun createEthNetworkToken(): TokenWithBalance {
            return TokenWithBalance(
                    tokenAddress = "",
                    symbol = "ETH",
                    address = "",
                    balance = "0",
                    totalSupply = "0",
                    decimals = 18,
                    name = "Ethereum",
                    icon = "https://s2.coinmarketcap.com/static/img/coins/128x128/1027.png",
                    type = "ETH",
                    usdPrice = 0.0,
                    verified = true,
                    canWrap = true,
                    chain = NetworkConfig.ethereumMainId)
        }


        /**
         * Holds the same values as createTomoNetworkToken except chain, so equals tells the two
         * apart only by testnetId versus devnetId.
         */
        fun createTomoToken(): TokenWithBalance {
            return TokenWithBalance(tokenAddress = "",
                    symbol = "TOMO",
                    address = "",
                    balance = "0",
                    totalSupply = "0",
                    decimals = 18,
                    name = "AlroBex",
                    icon = "https://s2.coinmarketcap.com/static/img/coins/128x128/2570.png",
                    type = "TOMO",
                    usdPrice = 0.0,
                    verified = true,
                    canWrap = false,
                    chain = NetworkConfig.testnetId
            )
        }
        /**
         * Picked by getCurrentToken when the stored id is devnetId.
         */
        fun createTomoNetworkToken(): TokenWithBalance {
            return TokenWithBalance(tokenAddress = "",
                    symbol = "TOMO",
                    address = "",
                    balance = "0",
                    totalSupply = "0",
                    decimals = 18,
                    name = "AlroBex",
                    icon = "https://s2.coinmarketcap.com/static/img/coins/128x128/2570.png",
                    type = "TOMO",
                    usdPrice = 0.0,
                    verified = true,
                    canWrap = false,
                    chain = NetworkConfig.devnetId
            )
        }

        /**
         * Same values as createEthNetworkToken except chain, which is ropstenId instead of
         * ethereumMainId.
         */
        fun createEthToken(): TokenWithBalance {
            return TokenWithBalance(tokenAddress = "",
                    symbol = "ETH",
                    address = "",
                    balance = "0",
                    totalSupply = "0",
                    decimals = 18,
                    name = "Ethereum",
                    icon = "https://s2.coinmarketcap.com/static/img/coins/128x128/1027.png",
                    type = "ETH",
                    usdPrice = 0.0,
                    verified = true,
                    canWrap = true,
                    chain = NetworkConfig.ropstenId
            )
        }
    }
}
