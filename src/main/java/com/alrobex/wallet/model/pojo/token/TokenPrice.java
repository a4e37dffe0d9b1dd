/*
 * Holds a token's US dollar price as a nullable boxed Double from the key "usdPrice". The public
 * one-argument constructor accepts null, while the no-argument constructor stores 0.0, so a
 * missing price and a zero price are distinct states.
 */
package com.alrobex.wallet.model.pojo.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TokenPrice {
    @SerializedName("usdPrice")
    @Nullable
    private Double usdPrice;

    public TokenPrice(@Nullable Double usdPrice) {
        this.usdPrice = usdPrice;
    }

    @Nullable
    public final Double getUsdPrice() {
        return usdPrice;
    }

    // Default-argument constructor: bit 0 of mask selects the default price.
    public TokenPrice(Double usdPrice, int mask, DefaultConstructorMarker marker) {
        // Mask 1 swaps the argument for a boxed 0.0, which is why a default TokenPrice never holds
        // null.
        this((mask & 1) != 0 ? Double.valueOf(0.0) : usdPrice);
    }

    public TokenPrice() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof TokenPrice) {
                TokenPrice other = (TokenPrice) o;
                // Double.equals compares bit patterns, so 0.0 and -0.0 differ and NaN equals NaN.
                if (Intrinsics.areEqual(usdPrice, other.usdPrice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Double usdPrice = this.usdPrice;
        return usdPrice != null ? usdPrice.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "TokenPrice(usdPrice=" + usdPrice + ")";
    }
}
