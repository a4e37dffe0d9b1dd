/*
 * Wraps a page of transactions together with a link string, from the keys "transactions" and
 * "link". Only link is guaranteed non-null. The list is nullable and stays null in a default
 * instance rather than becoming empty, so callers of getTransactions must handle null. Equality
 * and hash combine both fields.
 */
package com.alrobex.wallet.model.pojo.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RawTransactionResponseList {
    @SerializedName("transactions")
    @Nullable
    private List<RawTransactionResponse> transactions;
    @SerializedName("link")
    @NotNull
    private String link;

    public RawTransactionResponseList(@Nullable List<RawTransactionResponse> transactions, @NotNull String link) {
        Intrinsics.checkParameterIsNotNull(link, "link");
        this.transactions = transactions;
        this.link = link;
    }

    @NotNull
    public final String getLink() {
        return link;
    }

    @Nullable
    public final List<RawTransactionResponse> getTransactions() {
        return transactions;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public RawTransactionResponseList(List<RawTransactionResponse> transactions, String link, int mask,
            DefaultConstructorMarker marker) {
        // Mask 3 from the no-argument constructor gives a null transactions list and a link of "".
        // Unlike the details list in RawTransactionResponse, no empty list is created.
        this((mask & 1) != 0 ? null : transactions, (mask & 2) != 0 ? "" : link);
    }

    public RawTransactionResponseList() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof RawTransactionResponseList) {
                RawTransactionResponseList other = (RawTransactionResponseList) o;
                if (Intrinsics.areEqual(transactions, other.transactions)
                        && Intrinsics.areEqual((Object) link, (Object) other.link)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<RawTransactionResponse> transactions = this.transactions;
        // A null list adds 0 while an empty list adds 1 before the multiply. A null list and an
        // empty list with the same link therefore hash differently, and areEqual also treats them
        // as unequal.
        int result = (transactions != null ? transactions.hashCode() : 0) * 31;
        String link = this.link;
        return result + (link != null ? link.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "RawTransactionResponseList(transactions=" + transactions + ", link=" + link + ")";
    }
}
