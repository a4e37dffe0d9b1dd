/*
 * A data class for one application entry that Gson reads from or writes to JSON. Each field is
 * nullable and matched by its serialized name, and every field but networkId defaults to null.
 */
package com.alrobex.wallet.model.pojo.application

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ApplicationItem(
    @SerializedName("thumbnail") var thumbnail: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("network") var network: String? = null,
    @SerializedName("networkId") var networkId: String? = "88",
    @Expose(serialize = false, deserialize = false) var fromBookmark: Boolean = false
) {
    override fun toString(): String {
        return "ApplicationItem(thumbnail=$thumbnail, name=$name, description=$description, type=$type, url=$url, network=$network, networkId=$networkId, fromBookmark=$fromBookmark)"
    }
}
