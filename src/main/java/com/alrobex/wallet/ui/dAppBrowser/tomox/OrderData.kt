/*
 * Parses a hex-encoded string holding a base64 JSON order payload into an OrderData value with
 * token, price and user address fields. It uses the same decoding steps as CancelOrderData's
 * parser: hex to text, strip "TOMOX_ORDER:", base64 to UTF-8 JSON, then Gson. It returns null on
 * failure.
 */
package com.alrobex.wallet.ui.dAppBrowser.tomox

import android.util.Base64

import app.chain.util.HexUtils
import app.storage.Logger

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * amount and pricepoint are kept as strings, while userAmount and userPrice are doubles. Keys
 * missing from the JSON leave their null defaults.
 */
data class OrderData(

    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("side")
    val side: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("quoteToken")
    val quoteToken: String? = null,
    @SerializedName("userAmount")
    val userAmount: Double? = null,
    @SerializedName("nonce")
    val nonce: String? = null,
    @SerializedName("userAddress")
    val userAddress: String? = null,
    @SerializedName("pricepoint")
    val pricepoint: String? = null,
    @SerializedName("exchangeAddress")
    val exchangeAddress: String? = null,
    @SerializedName("baseToken")
    val baseToken: String? = null,
    @SerializedName("userPrice")
    val userPrice: Double? = null,
    @SerializedName("baseTokenSymbol")
    val baseTokenSymbol: String? = null,
    @SerializedName("quoteTokenSymbol")
    val quoteTokenSymbol: String? = null,
    @SerializedName("hash")
    val hash: String? = null,
    @SerializedName("action")
    val action: String? = null
) {

    /**
     * The log label is TomoXOrderData, not the class name.
     */
    override fun toString(): String =
        "TomoXOrderData(amount=$amount, side=$side, type=$type, quoteToken=$quoteToken, userAmount=" +
            "$userAmount, nonce=$nonce, userAddress=$userAddress, pricepoint=$pricepoint, exchangeAddress=$exchangeAddress" +
            ", baseToken=$baseToken, userPrice=$userPrice, baseTokenSymbol=$baseTokenSymbol, quoteTokenSymbol=$quoteTokenSymbol" +
            ", hash=$hash, action=$action)"

    companion object OrderParser {

        /**
         * For example, the hex of "TOMOX_ORDER:e30=" decodes to that text, which becomes "e30="
         * after the marker is stripped. That base64-decodes to "{}", which yields an OrderData
         * with every field null.
         */
        fun parseData(actionStr: String?): OrderData? {
            try {
                val decodedValue = HexUtils.hexToUtf8String(actionStr)
                Logger.debug("SignTomoXOrderFragment > parseData decodedValue: $decodedValue")
                val base64Data = decodedValue.replace("TOMOX_ORDER:", "")
                Logger.debug("SignTomoXOrderFragment > parseData base64Data: $base64Data")
                // Malformed base64 makes decode throw IllegalArgumentException, which the catch
                // below turns into a null result.
                val data: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
                val jsonValue = String(data, Charsets.UTF_8);
                val orderData = Gson().fromJson(jsonValue, OrderData::class.java)

                return orderData
            } catch (e: Throwable) {
                // Catching Throwable means that any hex, base64 or JSON error, and even a JVM
                // error, is only logged. Callers must treat null as "not an order".
                Logger.debug("SignTomoXOrderFragment > parseData: ${e.localizedMessage}")
            }
            return null
        }
    }
}
