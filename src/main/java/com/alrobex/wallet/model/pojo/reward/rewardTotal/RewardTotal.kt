/*
 * Carries a reward total for one address and epoch, with its rewardedAt time and a RewardItem
 * breakdown, all parsed from JSON by Gson.
 */
package com.alrobex.wallet.model.pojo.reward.rewardTotal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardTotal (

    @SerializedName("reward") val reward : Float = 0F,
    @SerializedName("address") val address : String = "-",
    @SerializedName("rewardedAt") val rewardedAt : Long = 0,
    @SerializedName("epoch") val epoch : Int = 0,
    @SerializedName("rewards") val rewards : List<RewardItem> = ArrayList()

)
