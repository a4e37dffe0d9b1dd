package com.alrobex.wallet.ui.transactionList;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full transaction list from home's "see more": 20 per page, the next page on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListPagingTest {

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionListActivity.class);
        intent.putExtra("filter", "[]");
        TransactionListActivity activity = Robolectric.buildActivity(TransactionListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        HomeScreens.await(() -> list.getAdapter().getItemCount() >= 20);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);

        // The holder has more than one page of transactions: the second page is appended.
        HomeScreens.await(() -> list.getAdapter().getItemCount() > 20);
        assertTrue(list.getAdapter().getItemCount() > 20);
    }
}
