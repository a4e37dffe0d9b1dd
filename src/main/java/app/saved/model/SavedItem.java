/*
 * Mutable, serializable record of one saved web page: URL, title, thumbnail, who added it, when it
 * was added, and the chain id and RPC URL it is tied to. The no-argument constructor gives every
 * string a non-null default, and the setters keep them non-null, so readers need no null checks on
 * the string fields. equals is not overridden, so two items are equal only when they are the same
 * object.
 */
package app.saved.model;

import java.io.Serializable;

import app.chain.util.NetworkConfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SavedItem implements Serializable {
    private long dateAdded;
    @NotNull
    private String url;
    @NotNull
    private String title;
    @NotNull
    private String thumbs;
    @NotNull
    private String addedBy;
    private int chainId;
    @NotNull
    private String rpcUrl;

    /**
     * No range check; dateAdded stays 0 until this is called.
     */
    public final void setDateAdded(long j) {
        this.dateAdded = j;
    }

    public final long getDateAdded() {
        return this.dateAdded;
    }

    @NotNull
    public final String getThumbs() {
        return this.thumbs;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    /**
     * String fields are wrapped in single quotes and the two numbers are not; a fresh instance
     * prints its url as url='' and its dateAdded as dateAdded=0.
     */
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SavedItem(url='");
        stringBuilder.append(this.url);
        stringBuilder.append("', title='");
        stringBuilder.append(this.title);
        stringBuilder.append("', thumbs='");
        stringBuilder.append(this.thumbs);
        stringBuilder.append("', dateAdded=");
        stringBuilder.append(this.dateAdded);
        stringBuilder.append(", addedBy='");
        stringBuilder.append(this.addedBy);
        stringBuilder.append("', chainId=");
        stringBuilder.append(this.chainId);
        stringBuilder.append(", rpcUrl='");
        stringBuilder.append(this.rpcUrl);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }

    public final void setAddedBy(@NotNull String str) {
        // Kotlin's parameter check throws at once on a null argument, so a null can never replace
        // the constructor's defaults; the other string setters do the same.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addedBy = str;
    }

    public final void setRpcUrl(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.rpcUrl = str;
    }

    public final void setThumbs(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.thumbs = str;
    }

    public final void setTitle(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setUrl(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.url = str;
    }

    public final int getChainId() {
        return this.chainId;
    }

    public final void setChainId(int i) {
        this.chainId = i;
    }

    /**
     * Defaults are empty strings for the text fields, chain id 88 and the RPC URL that
     * NetworkConfig gives for mainnet; dateAdded keeps its zero default.
     */
    public SavedItem() {
        this.url = "";
        this.title = "";
        this.thumbs = "";
        this.addedBy = "";
        this.chainId = 88;
        this.rpcUrl = NetworkConfig.INSTANCE.getMainnetUrl();
    }
}
