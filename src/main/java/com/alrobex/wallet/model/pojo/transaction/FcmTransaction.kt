/*
 * Holds the from, to, type, value and hash strings of a transaction, read by Gson under the same
 * JSON keys; only the hash can be read from outside, while toString prints all five fields.
 */
package com.alrobex.wallet.model.pojo.transaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FcmTransaction {


    /**
     * Each field starts as an empty string, so a key absent from the JSON keeps that default when
     * Gson builds the object through the class's no-argument constructor.
     */
    @Expose
    @SerializedName("from")
    private var from: String = ""

    @Expose
    @SerializedName("to")
    private var to: String = ""

    @Expose
    @SerializedName("type")
    private var type: String = ""

    @Expose
    @SerializedName("value")
    private var value: String = ""

    @Expose
    @SerializedName("hash")
    private var hash: String = ""

    fun getHash() = hash

    override fun toString(): String {
        return "FCMTransaction(from='$from', to='$to', type='$type', value='$value', hash='$hash')"
    }

    companion object {
        private val notificationTypes = arrayListOf<String>("in-tx", "withdraw", "confirm-tx", "masternode",
                "open-by-deeplink", "notification")
    }
}
