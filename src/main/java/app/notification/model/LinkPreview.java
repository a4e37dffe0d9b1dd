/*
 * Nullable URL-and-title pair with value equality; nothing in the class assigns the two fields, so
 * a plain new instance holds null for both.
 */
package app.notification.model;

import org.jetbrains.annotations.Nullable;

public final class LinkPreview {
    @Nullable
    private String previewUrl;
    @Nullable
    private String previewTitle;

    @Nullable
    public final String getPreviewUrl() {
        return previewUrl;
    }

    @Nullable
    public final String getPreviewTitle() {
        return previewTitle;
    }

    @Nullable
    public final String component1() {
        return previewUrl;
    }

    @Nullable
    public final String component2() {
        return previewTitle;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkPreview)) return false;
        LinkPreview other = (LinkPreview) o;
        return java.util.Objects.equals(previewUrl, other.previewUrl) && java.util.Objects.equals(previewTitle, other.previewTitle);
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so an instance with both fields null hashes to 0, which agrees
        // with equals treating two nulls as equal.
        return (previewUrl != null ? previewUrl.hashCode() : 0) * 31 + (previewTitle != null ? previewTitle.hashCode() : 0);
    }
}
