/*
 * Holds nullable Long values under the ios and android keys.
 */
package com.alrobex.wallet.model.pojo.message

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MainNetAlert {

    @Expose
    @SerializedName("ios")
    var ios: Long? = 0

    /**
     * Takes ios's initial 0 at construction and does not follow ios when Gson later sets it.
     */
    @Expose
    @SerializedName("android")
    var android: Long? = ios


}
