/*
 * Holds a candidate's address, owner, name and node id as nullable strings that Gson fills from
 * the matching JSON keys; @Expose marks every field for Gson setups that read only exposed fields.
 */
package com.alrobex.wallet.model.pojo.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Candidate {
    @Expose
    @SerializedName("address")
    var address: String? = null
    @Expose
    @SerializedName("owner")
    var owner: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("nodeId")
    var nodeId: String? = null

    override fun toString(): String {
        return "Candidate(address=$address, owner=$owner, name=$name, nodeId=$nodeId)"
    }

}
