/*
 * Names a reward candidate by an optional address and a display name, mapped from the keys
 * "address" and "name". Only the name can change after construction, through setName, which
 * rejects null just as the constructor does. The no-argument constructor gives a null address and
 * the placeholder name "-----". Equals and hashCode combine both fields, so renaming a candidate
 * changes its hash.
 */
package com.alrobex.wallet.model.pojo.reward.rewardChart;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Candidate2 {
    @SerializedName("address")
    @Nullable
    private String address;
    @SerializedName("name")
    @NotNull
    private String name;

    public Candidate2(@Nullable String address, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.address = address;
        this.name = name;
    }

    @Nullable
    public final String getAddress() {
        return address;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public Candidate2(String address, String name, int mask, DefaultConstructorMarker marker) {
        // With mask 3 from the no-argument constructor both bits are set, giving a null address
        // and the name "-----". Mask 2 alone would keep the given address.
        this((mask & 1) != 0 ? null : address, (mask & 2) != 0 ? "-----" : name);
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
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
        // A null address contributes 0, so the default candidate hashes to "-----".hashCode().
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
