/*
 * Robolectric tests of WebSavedItemActivity that seed DappsStorage, open the screen and check that
 * the rows and the storage change together. The deletion test opens the bookmark list, taps the
 * second row's delete button and expects only Farm to remain, both on screen and in storage. The
 * clear-all test opens the history list, clicks the toolbar's clear-all item and expects empty
 * history while the stored bookmark survives.
 */
package com.alrobex.wallet.ui.webSavedItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.saved.model.DappsStorage;
import app.saved.model.SavedItem;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved-item screen the dApp browser's menu opens: a row's delete button and the clear-all menu item. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {
    /**
     * Built fresh for each test and used to seed entries and to read back what the screen changed.
     */
    private DappsStorage storage;

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
        storage = new DappsStorage(RuntimeEnvironment.getApplication());
    }

    /**
     * Each item is stamped with the current time as its date added.
     */
    static SavedItem page(String title, String url) {
        SavedItem item = new SavedItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setDateAdded(System.currentTimeMillis());
        return item;
    }

    /** Opens the screen as WebSavedItemRouter does: type 1 bookmarks, 2 history. */
    static WebSavedItemActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSavedItemActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(WebSavedItemActivity.class, intent).setup().get();
    }

    /**
     * Throws if no view holder is bound at that position, so callers await the holder first.
     */
    static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtWebName)).getText().toString();
    }

    @Test
    public void deletingABookmarkRemovesItsRowAndItsStoredEntry() {
        // Exchange is added before Farm, which puts it in the second row.
        storage.addBookmark(page("Exchange", "http://127.0.0.1:8546/dex"));
        storage.addBookmark(page("Farm", "http://127.0.0.1:8546/farm"));
        RecyclerView list = open(1).findViewById(R.id.recyclerView);
        // Newest first: Farm, then Exchange.
        HomeScreens.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Exchange", name(list, 1));

        // The delete button in row 1, the Exchange row, is the one under test.
        HomeScreens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete));

        HomeScreens.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Farm", name(list, 0));
        // Deletion has to reach storage too, not just the adapter: only the Farm URL may remain.
        List<SavedItem> stored = storage.getBookmarks();
        assertEquals(1, stored.size());
        assertEquals("http://127.0.0.1:8546/farm", stored.get(0).getUrl());
    }

    @Test
    public void clearAllEmptiesTheHistoryListAndItsStore() {
        storage.addHistory(page("Exchange", "http://127.0.0.1:8546/dex"));
        storage.addHistory(page("Farm", "http://127.0.0.1:8546/farm"));
        // A bookmark added next to the history shows that clear-all on the history list leaves
        // bookmarks untouched.
        storage.addBookmark(page("Kept", "http://127.0.0.1:8546/kept"));
        WebSavedItemActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The toolbar shows the menu's clear-all item as an action button.
        HomeScreens.await(() -> list.getAdapter().getItemCount() == 2 && activity.findViewById(R.id.action_clear_all) != null);

        // The toolbar action view is clicked directly, since it only exists once the menu has been
        // inflated, which the await above waits for.
        activity.findViewById(R.id.action_clear_all).performClick();

        HomeScreens.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(storage.getHistory().isEmpty());
        assertEquals(1, storage.getBookmarks().size());
    }
}
