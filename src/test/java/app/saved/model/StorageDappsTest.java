/*
 * Checks DappsStorage under Robolectric: bookmarks and history go to separate lists and survive
 * into a new storage instance, and history drops only a direct repeat of the last page.
 */
package app.saved.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.storage.AppSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dApp browser's bookmarks and history. */
@RunWith(RobolectricTestRunner.class)
public class StorageDappsTest {

    @Before
    public void setUp() {
        // AppSettings is initialised with the Robolectric application before any storage is
        // created.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an item with only its URL set, the one field these tests compare.
     */
    static SavedItem page(String url) {
        SavedItem item = new SavedItem();
        item.setUrl(url);
        return item;
    }

    @Test
    public void bookmarkAndHistoryEntryGoToTheirOwnLists() {
        DappsStorage storage = new DappsStorage(RuntimeEnvironment.getApplication());
        storage.addBookmark(page("https://dex.example/"));
        storage.addHistory(page("https://news.example/"));

        // A second instance reads what the first wrote, so the entries were persisted.
        DappsStorage reread = new DappsStorage(RuntimeEnvironment.getApplication());
        List<SavedItem> bookmarks = reread.getBookmarks();
        List<SavedItem> history = reread.getHistory();
        assertEquals(1, bookmarks.size());
        assertEquals("https://dex.example/", bookmarks.get(0).getUrl());
        assertEquals(1, history.size());
        assertEquals("https://news.example/", history.get(0).getUrl());
        // The host differs in case from the stored bookmark, so this passes only if the lookup
        // ignores host case.
        assertTrue(reread.isBookmarked(page("https://DEX.example/")));
    }

    @Test
    public void aPageVisitedTwiceInARowIsRecordedOnceButARevisitIsRecordedAgain() {
        DappsStorage storage = new DappsStorage(RuntimeEnvironment.getApplication());
        // Sequence a, b, b, a: the second b repeats the last entry and is dropped, while the final
        // a is a revisit and is kept, giving three entries.
        for (String url : new String[]{"https://a.example/", "https://b.example/", "https://b.example/", "https://a.example/"}) {
            storage.addHistory(page(url));
        }
        List<SavedItem> history = storage.getHistory();
        assertEquals(3, history.size());
        // The kept entries read a, b, a in either direction, so these assertions hold whether
        // history is stored oldest-first or newest-first.
        assertEquals("https://a.example/", history.get(0).getUrl());
        assertEquals("https://b.example/", history.get(1).getUrl());
    }
}
