/*
 * Holds a deep link lookup result: an error flag, a message and the link, read from the keys
 * "error", "msg" and "deeplink".
 */
package com.alrobex.wallet.model.pojo.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class DeepLinkInfo {
    /**
     * Starts as true, with msg "ERROR", so an instance whose JSON lacks these keys reads as a
     * failure rather than a success.
     */
    @SerializedName("error")
    @Expose
    private boolean error = true;

    @SerializedName("msg")
    @Expose
    @NotNull
    private String msg = "ERROR";

    @SerializedName("deeplink")
    @Expose
    @NotNull
    private String deeplink = "";

    @NotNull
    public final String getDeeplink() {
        return deeplink;
    }

    public final boolean getError() {
        return error;
    }

    @NotNull
    public final String getMsg() {
        return msg;
    }

    @Override
    @NotNull
    public String toString() {
        return "DeepLinkInfo(error=" + this.error + ", msg='" + this.msg + "', deeplink='" + this.deeplink + "')";
    }
}
