/*
 * Describes one row of transaction detail: a label and value, optional display text, a link target
 * with its label, a color and a copy flag. Each field is nullable and bound to a JSON key of the
 * same name. Every field defaults to null, so the no-argument constructor, which passes 127,
 * produces an all-null row. Five fields have setters for adjusting a row after parsing, while
 * displayValue and color are fixed once built. Equality and hash cover all seven fields.
 */
package com.alrobex.wallet.model.pojo.transaction;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RawTransactionDetailItem {
    @SerializedName("displayValue")
    @Nullable
    private String displayValue;
    @SerializedName("linkLabel")
    @Nullable
    private String linkLabel;
    @SerializedName("linkTo")
    @Nullable
    private String linkTo;
    @SerializedName("color")
    @Nullable
    private String color;
    /**
     * A boxed Boolean rather than a boolean, so a flag absent from the JSON is null, which is
     * distinct from false.
     */
    @SerializedName("copyLabel")
    @Nullable
    private Boolean copyLabel;
    @SerializedName("label")
    @Nullable
    private String label;
    @SerializedName("value")
    @Nullable
    private String value;

    /**
     * Stores every argument as given with no null checks, since every field is nullable.
     */
    public RawTransactionDetailItem(@Nullable String displayValue, @Nullable String linkLabel, @Nullable String linkTo,
            @Nullable String color, @Nullable Boolean copyLabel, @Nullable String label, @Nullable String value) {
        this.displayValue = displayValue;
        this.linkLabel = linkLabel;
        this.linkTo = linkTo;
        this.color = color;
        this.copyLabel = copyLabel;
        this.label = label;
        this.value = value;
    }

    @Nullable
    public final String getColor() {
        return color;
    }

    /**
     * Setters change fields that equals and hashCode read. A row changed while it is held in a
     * hash-based set, or used as a map key, will no longer be found under its old hash.
     */
    public final void setLinkLabel(@Nullable String linkLabel) {
        this.linkLabel = linkLabel;
    }

    @Nullable
    public final String getDisplayValue() {
        return displayValue;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    @Nullable
    public final String getLinkLabel() {
        return linkLabel;
    }

    @Nullable
    public final String getLinkTo() {
        return linkTo;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public RawTransactionDetailItem(String displayValue, String linkLabel, String linkTo, String color,
            Boolean copyLabel, String label, String value, int mask, DefaultConstructorMarker marker) {
        // Each default is null, so a set bit only discards its argument. 127 is 0x7F, bits 0 to 6,
        // one bit per field from displayValue to value.
        this((mask & 1) != 0 ? null : displayValue, (mask & 2) != 0 ? null : linkLabel,
                (mask & 4) != 0 ? null : linkTo, (mask & 8) != 0 ? null : color,
                (mask & 0x10) != 0 ? null : copyLabel, (mask & 0x20) != 0 ? null : label,
                (mask & 0x40) != 0 ? null : value);
    }

    public final void setCopyLabel(@Nullable Boolean copyLabel) {
        this.copyLabel = copyLabel;
    }

    @Nullable
    public final Boolean getCopyLabel() {
        return copyLabel;
    }

    public final void setLinkTo(@Nullable String linkTo) {
        this.linkTo = linkTo;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public RawTransactionDetailItem() {
        // Mask 127 marks all seven parameters as defaulted, so the nulls passed here are ignored
        // and replaced by the null defaults.
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof RawTransactionDetailItem) {
                RawTransactionDetailItem other = (RawTransactionDetailItem) o;
                // Fields are compared in declaration order and the first mismatch ends the check;
                // null matches only null.
                if (Intrinsics.areEqual((Object) displayValue, (Object) other.displayValue)
                        && Intrinsics.areEqual((Object) linkLabel, (Object) other.linkLabel)
                        && Intrinsics.areEqual((Object) linkTo, (Object) other.linkTo)
                        && Intrinsics.areEqual((Object) color, (Object) other.color)
                        && Intrinsics.areEqual(copyLabel, other.copyLabel)
                        && Intrinsics.areEqual((Object) label, (Object) other.label)
                        && Intrinsics.areEqual((Object) value, (Object) other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String displayValue = this.displayValue;
        // Folds the fields as result * 31 + hash in declaration order. A row with only label set
        // hashes to label.hashCode() * 31, since value contributes 0 after it.
        int result = (displayValue != null ? displayValue.hashCode() : 0) * 31;
        String linkLabel = this.linkLabel;
        result = (result + (linkLabel != null ? linkLabel.hashCode() : 0)) * 31;
        String linkTo = this.linkTo;
        result = (result + (linkTo != null ? linkTo.hashCode() : 0)) * 31;
        String color = this.color;
        result = (result + (color != null ? color.hashCode() : 0)) * 31;
        Boolean copyLabel = this.copyLabel;
        result = (result + (copyLabel != null ? copyLabel.hashCode() : 0)) * 31;
        String label = this.label;
        result = (result + (label != null ? label.hashCode() : 0)) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "RawTransactionDetailItem(displayValue=" + displayValue + ", linkLabel=" + linkLabel + ", linkTo="
                + linkTo + ", color=" + color + ", copyLabel=" + copyLabel + ", label=" + label + ", value=" + value
                + ")";
    }
}
