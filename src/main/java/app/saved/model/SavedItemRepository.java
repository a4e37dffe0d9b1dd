/*
 * Contract for two separate lists of SavedItem, each with add, list, find by URL, remove by URL
 * and clear. The find results are nullable, and isBookmarked is the only method that takes a whole
 * item instead of a URL.
 */
package app.saved.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The saved dApp bookmarks and the browsing history.
 */
public interface SavedItemRepository {
    @NotNull SavedItem addHistory(@NotNull SavedItem item);
    @NotNull SavedItem addBookmark(@NotNull SavedItem item);
    @NotNull List<SavedItem> getBookmarks();
    @NotNull List<SavedItem> getHistory();
    @Nullable SavedItem findBookmark(@NotNull String url);
    @Nullable SavedItem findHistory(@NotNull String url);
    int removeBookmark(@NotNull String url);
    int removeHistory(@NotNull String url);
    void clearBookmarks();
    void clearHistory();
    boolean isBookmarked(@NotNull SavedItem item);
}
