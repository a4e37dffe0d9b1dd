/*
 * Carries a success flag and msg text. Both parameters have defaults, so keys missing from the
 * JSON leave false and an empty string.
 */
package com.alrobex.wallet.model.pojo.message

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class GeneralMessage(


    @Expose
    @SerializedName("success")
    var success: Boolean = false,

    @Expose
    @SerializedName("msg")
    var msg: String = ""

) {

    override fun toString(): String {
        return "GeneralMessage(success=$success, msg='$msg')"
    }

}
