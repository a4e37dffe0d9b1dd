/*
 * Describes what a transaction carries, such as its raw data, value and contract call details with
 * optional voting or withdraw data, as properties Gson fills by key.
 */
package com.alrobex.wallet.model.pojo.transaction

import androidx.annotation.Keep
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import com.google.gson.annotations.SerializedName

/**
 * With a missing isContract key, Gson's use of the no-argument constructor gives false; other
 * missing keys give null.
 */
@Keep
data class TransactionData(
    @SerializedName("hash") val hash: String? = null,
    @SerializedName("rawData") val rawData: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("isContract") val isContract: Boolean? = false,
    @SerializedName("contractAddress") val contractAddress: String? = null,
    @SerializedName("contractName") val contractName: String? = null,
    @SerializedName("functionName") val functionName: String? = null,
    @SerializedName("votingData") val votingData: VotingData? = null,
    @SerializedName("withdrawData") val withdrawData: WithdrawData? = null
)
