/*
 * Models one transaction: a contract flag, symbol, amount, status, title, subtitle, type, id,
 * timestamp and a list of detail rows, each bound to a JSON key, with the flag taken from
 * "isContract". The main constructor rejects null in the eight reference fields. The no-argument
 * constructor passes mask 1023, so every field takes its default. Equality and hash cover all ten
 * fields, including an element-by-element comparison of the detail list.
 */
package com.alrobex.wallet.model.pojo.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RawTransactionResponse {
    /**
     * The Java field is named contract, but the JSON key is "isContract", and toString prints the
     * key name.
     */
    @SerializedName("isContract")
    private boolean contract;
    @SerializedName("symbol")
    @NotNull
    private String symbol;
    /**
     * Kept as text rather than a number, so its format is whatever the JSON supplied; the default
     * is "0".
     */
    @SerializedName("amount")
    @NotNull
    private String amount;
    @SerializedName("status")
    @NotNull
    private String status;
    @SerializedName("subtitle")
    @NotNull
    private String subtitle;
    /**
     * The list passed in is stored and returned as is, not copied. Changes made through
     * getDetails, or to the caller's list, show up in this object and in its equals and hashCode.
     */
    @SerializedName("details")
    @NotNull
    private List<RawTransactionDetailItem> details;
    @SerializedName("id")
    @NotNull
    private String id;
    @SerializedName("type")
    @NotNull
    private String type;
    @SerializedName("title")
    @NotNull
    private String title;
    @SerializedName("timestamp")
    private long timestamp;

    public RawTransactionResponse(boolean contract, @NotNull String symbol, @NotNull String amount,
            @NotNull String status, @NotNull String subtitle, @NotNull List<RawTransactionDetailItem> details,
            @NotNull String id, @NotNull String type, @NotNull String title, long timestamp) {
        // The checks run in field order, so with several nulls the first one reported is symbol.
        // Contract and timestamp are primitives and need no check.
        Intrinsics.checkParameterIsNotNull(symbol, "symbol");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
        Intrinsics.checkParameterIsNotNull(details, "details");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.contract = contract;
        this.symbol = symbol;
        this.amount = amount;
        this.status = status;
        this.subtitle = subtitle;
        this.details = details;
        this.id = id;
        this.type = type;
        this.title = title;
        this.timestamp = timestamp;
    }

    @NotNull
    public final String getAmount() {
        return amount;
    }

    @NotNull
    public final List<RawTransactionDetailItem> getDetails() {
        return details;
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @NotNull
    public final String getStatus() {
        return status;
    }

    @NotNull
    public final String getSubtitle() {
        return subtitle;
    }

    @NotNull
    public final String getSymbol() {
        return symbol;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    public final boolean getContract() {
        return contract;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public RawTransactionResponse(boolean contract, String symbol, String amount, String status, String subtitle,
            List<RawTransactionDetailItem> details, String id, String type, String title, long timestamp, int mask,
            DefaultConstructorMarker marker) {
        // Bits 0 to 9 follow the parameter order, giving these defaults: contract false, symbol
        // "-", amount "0", status "", subtitle "", a fresh empty ArrayList for details, id "",
        // type "", title "" and timestamp 0. Mask 1023 is 0x3FF, with all ten bits set.
        this((mask & 1) != 0 ? false : contract, (mask & 2) != 0 ? "-" : symbol, (mask & 4) != 0 ? "0" : amount,
                (mask & 8) != 0 ? "" : status, (mask & 0x10) != 0 ? "" : subtitle,
                (mask & 0x20) != 0 ? new ArrayList<RawTransactionDetailItem>() : details,
                (mask & 0x40) != 0 ? "" : id, (mask & 0x80) != 0 ? "" : type, (mask & 0x100) != 0 ? "" : title,
                (mask & 0x200) != 0 ? 0L : timestamp);
    }

    /**
     * Every argument here is a placeholder; mask 1023 makes the mask constructor replace all ten
     * with defaults.
     */
    public RawTransactionResponse() {
        this(false, null, null, null, null, null, null, null, null, 0L, 1023, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof RawTransactionResponse) {
                RawTransactionResponse other = (RawTransactionResponse) o;
                // Primitive fields use ==. Details is compared through List.equals, which checks
                // the size and then each RawTransactionDetailItem in order.
                if (contract == other.contract && Intrinsics.areEqual((Object) symbol, (Object) other.symbol)
                        && Intrinsics.areEqual((Object) amount, (Object) other.amount)
                        && Intrinsics.areEqual((Object) status, (Object) other.status)
                        && Intrinsics.areEqual((Object) subtitle, (Object) other.subtitle)
                        && Intrinsics.areEqual(details, other.details)
                        && Intrinsics.areEqual((Object) id, (Object) other.id)
                        && Intrinsics.areEqual((Object) type, (Object) other.type)
                        && Intrinsics.areEqual((Object) title, (Object) other.title)
                        && timestamp == other.timestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The flag enters as 1 or 0, and every later field is folded in as result * 31 + hash. The
        // timestamp ends the chain through Long.hashCode, which xors its high and low 32 bits.
        int result = (contract ? 1 : 0) * 31;
        String symbol = this.symbol;
        result = (result + (symbol != null ? symbol.hashCode() : 0)) * 31;
        String amount = this.amount;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        String status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        String subtitle = this.subtitle;
        result = (result + (subtitle != null ? subtitle.hashCode() : 0)) * 31;
        List<RawTransactionDetailItem> details = this.details;
        result = (result + (details != null ? details.hashCode() : 0)) * 31;
        String id = this.id;
        result = (result + (id != null ? id.hashCode() : 0)) * 31;
        String type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String title = this.title;
        // An empty details list still contributes 1, since List.hashCode starts from 1, so it
        // differs from a null list's 0.
        return (result + (title != null ? title.hashCode() : 0)) * 31 + Long.hashCode(timestamp);
    }

    @Override
    @NotNull
    public String toString() {
        return "RawTransactionResponse(isContract=" + contract + ", symbol=" + symbol + ", amount=" + amount
                + ", status=" + status + ", subtitle=" + subtitle + ", details=" + details + ", id=" + id + ", type="
                + type + ", title=" + title + ", timestamp=" + timestamp + ")";
    }
}
