/*
 * Wraps one string under the key "deepLink". With no setter, only reflective binding such as
 * Gson's changes it from the empty default.
 */
package com.alrobex.wallet.model.pojo.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class DeepLink {
    @SerializedName("deepLink")
    @Expose
    @NotNull
    private String deepLink = "";

    @NotNull
    public final String getDeepLink() {
        return deepLink;
    }
}
