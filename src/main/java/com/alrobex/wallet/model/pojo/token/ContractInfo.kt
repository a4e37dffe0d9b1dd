/*
 * Describes a contract that Gson reads from JSON: its address, name, creation details, transaction
 * count and whether it is flagged ERC20 or ERC721. Keys missing from the JSON keep these empty,
 * zero or false defaults.
 */
package com.alrobex.wallet.model.pojo.token

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContractInfo (
    @SerializedName("createdAt") val createdAt : String = "",
    @SerializedName("address") val address : String = "",
    @SerializedName("isERC721") val isERC721 : Boolean = false,
    @SerializedName("isERC20") val isERC20 : Boolean = false,
    @SerializedName("name") val name : String = "",
    @SerializedName("transactionCount") val transactionCount : Int = 0,
    @SerializedName("contractCreation") val contractCreation : String = ""
)
