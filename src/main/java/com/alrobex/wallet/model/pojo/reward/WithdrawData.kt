/*
 * Records one withdrawal: its tx, address, block number, status text, index and capacity, with
 * createdAt, updatedAt and estimateTime as Ints. Every field has a default, so absent keys yield 0
 * or an empty string.
 */
package com.alrobex.wallet.model.pojo.reward

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawData(
    @SerializedName("createdAt")
    val createdAt: Int = 0,
    @SerializedName("address")
    val address: String = "",
    @SerializedName("tx")
    val tx: String = "",
    @SerializedName("estimateTime")
    val estimateTime: Int = 0,
    @SerializedName("blockNumber")
    val blockNumber: Int = 0,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("capacity")
    val capacity: String = "",
    @SerializedName("updatedAt")
    val updatedAt: Int = 0
)
