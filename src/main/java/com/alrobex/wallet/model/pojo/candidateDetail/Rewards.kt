/*
 * Holds a candidate's reward figures as nullable Doubles, read from the JSON object under
 * CandidateDetail's "reward" key.
 */
package com.alrobex.wallet.model.pojo.candidateDetail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rewards(
    @SerializedName("reward") val reward: Double? = null,
    @SerializedName("rewardByMasterNode") val rewardByMasterNode: Double? = null,
    @SerializedName("rewardByVote") val rewardByVote: Double? = null
)
