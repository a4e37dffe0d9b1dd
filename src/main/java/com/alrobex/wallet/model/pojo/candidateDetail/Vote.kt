/*
 * Wraps the vote capacity as a string, which defaults to "0" when no value is given.
 */
package com.alrobex.wallet.model.pojo.candidateDetail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Vote(
    @SerializedName("capacity") val capacity: String = "0"
)
