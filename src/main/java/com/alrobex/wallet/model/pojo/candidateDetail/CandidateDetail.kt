/*
 * Carries one candidate's details as Gson reads them from JSON, with vote and reward nested as
 * Vote and Rewards objects.
 */
package com.alrobex.wallet.model.pojo.candidateDetail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CandidateDetail(
    @SerializedName("owner") val owner: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("runningStatus") val runningStatus: String? = null,
    @SerializedName("dataCenter") val dataCenter: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("nodeId") val nodeId: String? = null,
    @SerializedName("vote") val vote: Vote = Vote(),
    @SerializedName("reward") val reward: Rewards? = null,
    @SerializedName("capacity") val capacity: String = "0",
    @SerializedName("status") val status: String? = null,
    @SerializedName("hardware") val hardware: String? = null,
    @SerializedName("isCandidate") val isCandidate: Boolean? = null
)
