/*
 * Holds one gas price, read from the JSON key "gasprice" and kept as a string rather than a
 * number. The no-argument constructor sets it to "0" through the mask constructor. Equals and
 * hashCode compare only that string, so two configs with the same text are interchangeable.
 */
package com.alrobex.wallet.model.pojo.appConfiguration;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//{
//    "gasprice": "0"
//}

public final class GasPriceConfig {
    @SerializedName("gasprice")
    @NotNull
    private final String gasPrice;

    public GasPriceConfig(@NotNull String gasprice) {
        // Throws when given null, so any instance built through a constructor carries a non-null
        // price.
        Intrinsics.checkParameterIsNotNull(gasprice, "gasprice");
        gasPrice = gasprice;
    }

    @NotNull
    public final String getGasPrice() {
        return gasPrice;
    }

    // Default-argument constructor: bit 0 of mask selects the default gas price.
    public GasPriceConfig(String gasPrice, int mask, DefaultConstructorMarker marker) {
        // Mask 1, as the no-argument constructor passes it, ignores the gasPrice argument and
        // stores "0". Mask 0 keeps the argument.
        this((mask & 1) != 0 ? "0" : gasPrice);
    }

    public GasPriceConfig() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof GasPriceConfig) {
                GasPriceConfig other = (GasPriceConfig) o;
                if (Intrinsics.areEqual((Object) gasPrice, (Object) other.gasPrice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String gasPrice = this.gasPrice;
        return gasPrice != null ? gasPrice.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "GasPriceConfig(gasprice=" + gasPrice + ")";
    }
}
