package com.alrobex.wallet.ui.webSavedItem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.saved.model.DappsStorage;
import app.saved.model.SavedItem;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page bookmarked in the dApp browser shows in the bookmark list the browser's menu opens. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
    }

    @Test
    public void savedBookmarkIsListed() {
        SavedItem item = new SavedItem();
        item.setTitle("Local exchange");
        item.setUrl("http://127.0.0.1:8546/dex");
        item.setDateAdded(System.currentTimeMillis());
        new DappsStorage(RuntimeEnvironment.getApplication()).addBookmark(item);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSavedItemActivity.class);
        intent.putExtra("type", 1);
        WebSavedItemActivity activity = Robolectric.buildActivity(WebSavedItemActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        HomeScreens.await(() -> list.findViewHolderForAdapterPosition(0) != null);

        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtWebName);
        assertEquals("Local exchange", name.getText().toString());
    }
}
