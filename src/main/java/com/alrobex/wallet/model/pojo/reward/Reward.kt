/*
 * Describes one reward entry: the total, its master-node and vote parts, the epoch and rewardedAt
 * it belongs to, the address, a reason and the related Candidate.
 */
package com.alrobex.wallet.model.pojo.reward

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alrobex.wallet.model.pojo.transaction.Candidate

@Keep
class Reward {
    /**
     * Float fields read JSON numbers at single precision and stay 0 when absent, while the boxed
     * fields stay null.
     */
    @Expose
    @SerializedName("reward")
    var reward = 0f

    @Expose
    @SerializedName("candidate")
    var candidate: Candidate? = null

    @Expose
    @SerializedName("rewardByMasterNode")
    var rewardByMasterNode = 0f

    @Expose
    @SerializedName("epoch")
    var epoch: Int? = null

    @Expose
    @SerializedName("rewardedAt")
    var rewardedAt: Long? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("rewardByVote")
    var rewardByVote = 0f

    @Expose
    @SerializedName("reason")
    var reason: String? = null

    /**
     * Lists the total but not its master-node and vote parts.
     */
    override fun toString(): String {
        return "Reward(address=$address, reason=$reason, reward=$reward, epoch=$epoch, rewardedAt=$rewardedAt, candidate=$candidate)"
    }
}
