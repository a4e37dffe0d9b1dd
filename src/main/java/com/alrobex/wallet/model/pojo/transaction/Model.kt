/*
 * Describes an address as Gson reads it: whether it is a contract or a token, plus its contract
 * name, and any field may be null.
 */
package com.alrobex.wallet.model.pojo.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Model(
    @SerializedName("isContract")
    val isContract:Boolean? = null,

    @SerializedName("isToken")
    val isToken: Boolean? = null,

    @SerializedName("contractName")
    val contractName: String? = null,

    @SerializedName("address")
    val address: String? = null

)
