/*
 * Holds one message payload read through Gson: a balance kept as text, a swapingTime count, a
 * link, and a title and body, each in a default and a _vi variant. The no-arg constructor keeps
 * these defaults for keys absent from the JSON.
 */
package com.alrobex.wallet.model.pojo.message

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ERC20Message {

    @Expose
    @SerializedName("balance")
    var balance: String = "0"

    @Expose
    @SerializedName("swapingTime")
    var swapingTime: Long = 0

    @Expose
    @SerializedName("url")
    var url: String = ""

    @Expose
    @SerializedName("title")
    var title: String = ""

    @Expose
    @SerializedName("message")
    var message: String = ""

    @Expose
    @SerializedName("title_vi")
    var titleVi: String = ""

    @Expose
    @SerializedName("message_vi")
    var messageVi: String = ""

    override fun toString(): String {
        return "ERC20Message(balance='$balance', swapingTime='$swapingTime', url='$url', title='$title', message='$message', titleVi='$titleVi', messageVi='$messageVi')"
    }

}
