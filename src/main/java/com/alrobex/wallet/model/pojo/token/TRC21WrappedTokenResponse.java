/*
 * Describes a wrapped token by its wrapper address, name and network, each read from a JSON key of
 * the same name and held as a final non-null string. The main constructor rejects null in any of
 * them. The no-argument constructor passes mask 7, bits 0 to 2, so every field becomes the empty
 * string. Equality compares all three fields in order, and only the wrapper address has a getter.
 */
package com.alrobex.wallet.model.pojo.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TRC21WrappedTokenResponse {
    @SerializedName("wrapperAddress")
    @NotNull
    private final String wrapperAddress;
    @SerializedName("name")
    @NotNull
    private final String name;
    @SerializedName("network")
    @NotNull
    private final String network;

    public TRC21WrappedTokenResponse(@NotNull String wrapperAddress, @NotNull String name, @NotNull String network) {
        Intrinsics.checkParameterIsNotNull(wrapperAddress, "wrapperAddress");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(network, "network");
        this.wrapperAddress = wrapperAddress;
        this.name = name;
        this.network = network;
    }

    @NotNull
    public final String getWrapperAddress() {
        return wrapperAddress;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public TRC21WrappedTokenResponse(String wrapperAddress, String name, String network, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 map to wrapperAddress, name and network. Mask 5 would blank the address
        // and the network but keep the given name.
        this((mask & 1) != 0 ? "" : wrapperAddress, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : network);
    }

    public TRC21WrappedTokenResponse() {
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof TRC21WrappedTokenResponse) {
                TRC21WrappedTokenResponse other = (TRC21WrappedTokenResponse) o;
                // Intrinsics.areEqual returns true when both values are null and otherwise defers
                // to equals, so the comparison is null-safe even if reflection left a field null.
                if (Intrinsics.areEqual((Object) wrapperAddress, (Object) other.wrapperAddress)
                        && Intrinsics.areEqual((Object) name, (Object) other.name)
                        && Intrinsics.areEqual((Object) network, (Object) other.network)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String wrapperAddress = this.wrapperAddress;
        // Each field is folded in as result * 31 + hash. With three empty strings, whose hashes
        // are 0, the total is 0.
        int result = (wrapperAddress != null ? wrapperAddress.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String network = this.network;
        return result + (network != null ? network.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "TRC21WrappedTokenResponse(wrapperAddress=" + wrapperAddress + ", name=" + name + ", network=" + network
                + ")";
    }
}
