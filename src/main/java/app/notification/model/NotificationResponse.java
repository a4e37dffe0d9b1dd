/*
 * Immutable record of one notification: eleven nullable fields are set once by the full
 * constructor and read through getters. They are compared, hashed and printed field by field in
 * one fixed order: createdAt, isPush, linkTo, shortDescription, id, title, tag, contents, type,
 * updatedAt, linkPreview. A second constructor takes the same values plus a bit mask and nulls the
 * masked ones. The no-argument constructor calls it with every bit set, giving an instance whose
 * fields are all null.
 */
package app.notification.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationResponse {
    @Nullable
    private final String contents;
    @Nullable
    private final String createdAt;
    @Nullable
    private final String id;
    @Nullable
    private final String tag;
    @Nullable
    private final String title;
    @Nullable
    private final String type;
    @Nullable
    private final String updatedAt;
    @Nullable
    private final String linkTo;
    @Nullable
    private final String shortDescription;
    @Nullable
    private final Boolean isPush;
    /**
     * Compared through LinkPreview.equals, so two previews with equal URL and title make this
     * field equal.
     */
    @Nullable
    private final LinkPreview linkPreview;

    @Nullable
    public final String getContents() {
        return this.contents;
    }

    @Nullable
    public final String getCreatedAt() {
        return this.createdAt;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    // Fills every argument whose bit is set in the mask with null.
    public NotificationResponse(String str, Boolean bool, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, LinkPreview linkPreview, int i, DefaultConstructorMarker marker) {
        // Bit k masks the k-th argument, counting from 0 in the order createdAt, isPush, linkTo
        // and so on; mask 5 (bits 0 and 2) nulls createdAt and linkTo and keeps the rest. The last
        // test is written as == 0 with the branches swapped, which has the same effect for
        // linkPreview.
        this((i & 1) != 0 ? null : str,
                (i & 2) != 0 ? null : bool,
                (i & 4) != 0 ? null : str2,
                (i & 8) != 0 ? null : str3,
                (i & 16) != 0 ? null : str4,
                (i & 32) != 0 ? null : str5,
                (i & 64) != 0 ? null : str6,
                (i & 128) != 0 ? null : str7,
                (i & 256) != 0 ? null : str8,
                (i & 512) != 0 ? null : str9,
                (i & 1024) == 0 ? linkPreview : null);
    }

    public NotificationResponse() {
        // 2047 is 2^11 - 1, one bit for each argument, so all eleven fields end up null; the
        // trailing null fills the unused marker parameter.
        this(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }

    @NotNull
    public String toString() {
        // Lists the fields in the same order as equals and hashCode; a null field prints as the
        // text null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NotificationResponse(createdAt=");
        stringBuilder.append(this.createdAt);
        stringBuilder.append(", isPush=");
        stringBuilder.append(this.isPush);
        stringBuilder.append(", linkTo=");
        stringBuilder.append(this.linkTo);
        stringBuilder.append(", shortDescription=");
        stringBuilder.append(this.shortDescription);
        stringBuilder.append(", id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(", contents=");
        stringBuilder.append(this.contents);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", updatedAt=");
        stringBuilder.append(this.updatedAt);
        stringBuilder.append(", linkPreview=");
        stringBuilder.append(this.linkPreview);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Nullable
    public final String getLinkTo() {
        return this.linkTo;
    }

    @Nullable
    public final String getTag() {
        return this.tag;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Identity returns true at once; otherwise only another NotificationResponse whose eleven
        // fields are all pairwise equal matches, with two nulls counting as equal.
        if (this != o) {
            if (o instanceof NotificationResponse) {
                NotificationResponse other = (NotificationResponse) o;
                return (Intrinsics.areEqual(this.createdAt, other.createdAt) && Intrinsics.areEqual(this.isPush, other.isPush) && Intrinsics.areEqual(this.linkTo, other.linkTo) && Intrinsics.areEqual(this.shortDescription, other.shortDescription) && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.tag, other.tag) && Intrinsics.areEqual(this.contents, other.contents) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.updatedAt, other.updatedAt) && Intrinsics.areEqual(this.linkPreview, other.linkPreview));
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each step adds one field's hash, or 0 for null, and multiplies by 31; linkPreview is
        // added last without a multiply. With only createdAt set, to a string hashing to 1, the
        // result is 31^10 wrapped to int, since ten multiplications follow.
        String str = this.createdAt;
        int hash = (str != null ? str.hashCode() : 0) * 31;
        Boolean bool = this.isPush;
        hash = (hash + (bool != null ? bool.hashCode() : 0)) * 31;
        String strLinkTo = this.linkTo;
        hash = (hash + (strLinkTo != null ? strLinkTo.hashCode() : 0)) * 31;
        String strShortDescription = this.shortDescription;
        hash = (hash + (strShortDescription != null ? strShortDescription.hashCode() : 0)) * 31;
        String strId = this.id;
        hash = (hash + (strId != null ? strId.hashCode() : 0)) * 31;
        String strTitle = this.title;
        hash = (hash + (strTitle != null ? strTitle.hashCode() : 0)) * 31;
        String strTag = this.tag;
        hash = (hash + (strTag != null ? strTag.hashCode() : 0)) * 31;
        String strContents = this.contents;
        hash = (hash + (strContents != null ? strContents.hashCode() : 0)) * 31;
        String strType = this.type;
        hash = (hash + (strType != null ? strType.hashCode() : 0)) * 31;
        String strUpdatedAt = this.updatedAt;
        hash = (hash + (strUpdatedAt != null ? strUpdatedAt.hashCode() : 0)) * 31;
        LinkPreview preview = this.linkPreview;
        return hash + (preview != null ? preview.hashCode() : 0);
    }

    /**
     * Argument order differs from field declaration order; the assignments below give the mapping,
     * and the mask constructor's bit numbering follows this argument order.
     */
    public NotificationResponse(@Nullable String str, @Nullable Boolean bool, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable String str5, @Nullable String str6, @Nullable String str7, @Nullable String str8, @Nullable String str9, @Nullable LinkPreview linkPreview) {
        this.createdAt = str;
        this.isPush = bool;
        this.linkTo = str2;
        this.shortDescription = str3;
        this.id = str4;
        this.title = str5;
        this.tag = str6;
        this.contents = str7;
        this.type = str8;
        this.updatedAt = str9;
        this.linkPreview = linkPreview;
    }

    @Nullable
    public final LinkPreview getLinkPreview() {
        return this.linkPreview;
    }
}
