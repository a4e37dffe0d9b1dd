/*
 * Groups a Candidate2 with a color string and its list of DataItem points, as one chart series
 * that Gson parses from JSON.
 */
package com.alrobex.wallet.model.pojo.reward.rewardChart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardChartData(
    @SerializedName("candidate") val candidate: Candidate2? = null,
    @SerializedName("color") val color: String? = "B3FFFFFF",
    @SerializedName("data") val data: MutableList<DataItem> = mutableListOf()
)
