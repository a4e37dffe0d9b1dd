/*
 * Holds one nullable address string under the key "address". With no setter, it stays null unless
 * reflective binding such as Gson's fills it.
 */
package com.alrobex.wallet.model.pojo.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TransactionAddress {
    @SerializedName("address")
    @Expose
    @Nullable
    private String address;

    @Nullable
    public final String getAddress() {
        return address;
    }
}
