/*
 * Checks that the community list holds seven entries and that tapping the second entry's main
 * button starts an ACTION_VIEW intent for its Telegram link.
 */
package com.alrobex.wallet.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alrobex.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community screen lists the fixed links and a tap opens the link itself. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    @Test
    public void tappingACommunityOpensItsLink() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        // Runs the main looper so the list is laid out; findViewHolderForAdapterPosition returns
        // null for a position with no bound holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(7, list.getAdapter().getItemCount());

        // Position 1 is the second entry; its btnMain carries the click.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnMain).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://t.me/walletproject", opened.getDataString());
    }
}
