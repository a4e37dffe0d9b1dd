/*
 * Sums rewards per period as Doubles, next to vote and master-node counts. Stake and time are
 * nullable strings defaulting to "0", so readers must handle null.
 */
package com.alrobex.wallet.model.pojo.reward

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeReward(
    @SerializedName("yesterday")
    val yesterday: Double = 0.0,

    @SerializedName("stake")
    val stake: String? = "0",

    @SerializedName("numberOfVotes")
    val numberOfVotes: Int = 0,

    @SerializedName("numberOfMasterNodes")
    val numberOfMasterNodes: Int = 0,

    @SerializedName("today")
    val today: Double = 0.0,

    @SerializedName("thisWeek")
    val thisWeek: Double = 0.0,

    @SerializedName("time")
    val time: String? = "0",

    @SerializedName("lastWeek")
    val lastWeek: Double = 0.0
)
