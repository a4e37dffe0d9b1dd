/*
 * Models one transaction record as nullable properties that Gson maps by key, including nested
 * TransactionData and from/to Model objects. The Parser companion reads JSON into a Transaction
 * and writeToString turns one back into JSON, each call using a new Gson instance.
 */
package com.alrobex.wallet.model.pojo.transaction

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class Transaction(
    @SerializedName("hash") val hash: String? = null,
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("timeStamp") val timeStamp: Long? = null,
    @SerializedName("gas") val gas: Int? = null,
    @SerializedName("gasPrice") val gasPrice: String? = null,
    @SerializedName("gasUsed") val gasUsed: Int? = null,
    @SerializedName("blockHash") val blockHash: String? = null,
    @SerializedName("blockNumber") val blockNumber: Int? = null,
    @SerializedName("nonce") val nonce: Int? = null,
    @SerializedName("contractDeploymentAddress") val contractDeploymentAddress: String? = null,
    @SerializedName("isContractDeployment") val isContractDeployment: Boolean? = null,
    @SerializedName("isError") val isError: Boolean? = null,
    @SerializedName("data") val data: TransactionData? = null,
    @SerializedName("toModel") val toModel: Model? = null,
    @SerializedName("fromModel") val fromModel: Model? = null
) {
    // PARSER
    companion object Parser {
        /**
         * All constructor parameters have defaults, so Kotlin emits a no-argument constructor for
         * Gson to use, and any key missing from src leaves its property null.
         */
        fun parse(src: String): Transaction = Gson().fromJson(src, Transaction::class.java)
    }

    // WRITER
    fun writeToString(): String = Gson().toJson(this)
}
