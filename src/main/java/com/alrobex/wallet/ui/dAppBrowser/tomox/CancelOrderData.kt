/*
 * Parses a hex-encoded string holding a base64 JSON payload into a CancelOrderData value. The
 * parser hex-decodes the input, strips the "TOMOX_ORDER:" marker, base64-decodes the rest to UTF-8
 * JSON and lets Gson fill fields by their serialized names. It returns null on any failure.
 */
package com.alrobex.wallet.ui.dAppBrowser.tomox

import android.util.Base64

import app.chain.util.HexUtils
import app.storage.Logger

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a JSON key that is absent leaves its property
 * null instead of failing the parse.
 */
data class CancelOrderData(

    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("side")
    val side: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("filled")
    val filled: Double? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("nonce")
    val nonce: String? = null,
    @SerializedName("hash")
    val hash: String? = null,
    @SerializedName("pair")
    val pair: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("orderHash")
    val orderHash: String? = null

) {

    /**
     * The generated text is replaced so logs label the value TomoXCancelOrderData.
     */
    override fun toString(): String =
        "TomoXCancelOrderData(amount=$amount, side=$side, price=$price, action=$action, filled=$filled" +
            ", time=$time, type=$type, nonce=$nonce, hash=$hash, pair=$pair, status=$status" +
            ", orderHash=$orderHash)"

    companion object CancelOrderParser {

        fun parseData(actionStr: String?): CancelOrderData? {
            try {
                val decodedValue = HexUtils.hexToUtf8String(actionStr)
                Logger.debug("SignTomoXOrderFragment > parseData decodedValue: $decodedValue")
                // replace drops every occurrence of the marker, not only a leading one, and input
                // without it passes through unchanged.
                val base64Data = decodedValue.replace("TOMOX_ORDER:", "")
                Logger.debug("SignTomoXOrderFragment > parseData base64Data: $base64Data")
                val data: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
                val jsonValue = String(data, Charsets.UTF_8);
                val orderData = Gson().fromJson(jsonValue, CancelOrderData::class.java)

                // Gson returns null for empty JSON, so a null can come from here as well as from
                // the catch.
                return orderData
            } catch (e: Throwable) {
                Logger.debug("SignTomoXOrderFragment > parseData: ${e.localizedMessage}")
            }
            return null
        }
    }
}
