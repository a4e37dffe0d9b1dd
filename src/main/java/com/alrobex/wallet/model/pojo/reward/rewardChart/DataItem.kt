/*
 * Holds one reward chart point that Gson fills from JSON; colorState, lacking a SerializedName, is
 * matched by its own field name.
 */
package com.alrobex.wallet.model.pojo.reward.rewardChart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataItem(
    @SerializedName("epoch") val epoch: Int = 0,
    @SerializedName("time") val time: Int = -1,
    @SerializedName("value") val value: Double = 0.0,
    var colorState: String = "#C191D34"
)
