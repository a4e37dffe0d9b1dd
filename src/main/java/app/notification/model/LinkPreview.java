package app.notification.model;

import org.jetbrains.annotations.Nullable;

public final class LinkPreview {
    @Nullable
    public final String component1() {
        throw null;
    }

    @Nullable
    public final String component2() {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
