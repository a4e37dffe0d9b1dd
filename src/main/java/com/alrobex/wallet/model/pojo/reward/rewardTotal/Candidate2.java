/*
 * Identifies a candidate in reward totals by address and name, read from the keys "address" and
 * "name". Both are fixed at construction and checked non-null by the main constructor. The
 * no-argument constructor fills both with "-". Equality and hash use both fields, and the text
 * form begins "Candidate(", just like the reward chart's class of the same name.
 */
package com.alrobex.wallet.model.pojo.reward.rewardTotal;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Candidate2 {
    @SerializedName("address")
    @NotNull
    private final String address;
    @SerializedName("name")
    @NotNull
    private final String name;

    public Candidate2(@NotNull String address, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.address = address;
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public Candidate2(String address, String name, int mask, DefaultConstructorMarker marker) {
        // Bit 0 replaces the address and bit 1 replaces the name with "-". Mask 3 replaces both,
        // while mask 1 keeps the given name.
        this((mask & 1) != 0 ? "-" : address, (mask & 2) != 0 ? "-" : name);
    }

    public Candidate2() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Candidate2) {
                Candidate2 other = (Candidate2) o;
                if (Intrinsics.areEqual((Object) address, (Object) other.address)
                        && Intrinsics.areEqual((Object) name, (Object) other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String address = this.address;
        // The address is weighted by 31 before the name is added, so swapping the two values
        // generally changes the hash.
        int result = (address != null ? address.hashCode() : 0) * 31;
        String name = this.name;
        return result + (name != null ? name.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "Candidate(address=" + address + ", name=" + name + ")";
    }
}
