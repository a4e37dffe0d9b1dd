/*
 * Drives the masternode detail screen against the stub rewards data. It waits until three day rows
 * have loaded, checks the first day's total and the amount text that row shows, then taps the row
 * and reads the per-candidate lines of the sheet it opens. firstReward finds the first reward row
 * by scanning the cells rather than assuming it sits at position 0. The test calls firstReward
 * again after each wait, so the position is read from the current cells. HomeScreens.await polls
 * until its condition holds, so each check runs only after the asynchronous load or dialog it
 * depends on has appeared.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.candidate.model.RewardItemModel;
import app.home.adapter.RewardDetailItem;
import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The masternode rewards screen: the API's daily reward totals for the holder, and a day's breakdown by candidate. */
@RunWith(RobolectricTestRunner.class)
public class MasternodeRewardsTest {

    /**
     * Walks the cells in adapter order and returns the index of the first RewardDetailItem, or -1
     * if there is none. The test calls it only after waiting for three such cells, so -1 does not
     * reach getCell there.
     */
    static int firstReward(SimpleRecyclerView list) {
        for (int i = 0; i < list.getAllCells().size(); i++) {
            if (list.getCell(i) instanceof RewardDetailItem) return i;
        }
        return -1;
    }

    @Test
    public void showsTheDailyTotalsAndADaysBreakdown() {
        HomeScreens.watchHolder();
        // setup() takes the activity through create, start and resume, so its list is attached
        // before the cells are read.
        MasternodeDetailActivity activity = Robolectric.buildActivity(MasternodeDetailActivity.class).setup().get();
        SimpleRecyclerView list = activity.findViewById(R.id.recyclerView);
        // stubs/api/data/rewards.json holds three days of rewards for the holder, 4.45969876 a day.
        HomeScreens.await(() -> list.getAllCells().stream().filter(c -> c instanceof RewardDetailItem).count() == 3);
        // The cell's item is the day model itself; its reward total is a double, hence the 1e-6
        // tolerance.
        RewardItemModel day = (RewardItemModel) list.getCell(firstReward(list)).getItem();
        assertEquals(4.45969876, day.getRewardTotal().getReward(), 1e-6);
        // A row's view holder exists only once the row is scrolled to and bound, and
        // findViewHolderForAdapterPosition returns null until then, hence the wait that follows.
        list.scrollToPosition(firstReward(list));
        HomeScreens.await(() -> list.findViewHolderForAdapterPosition(firstReward(list)) != null);
        View row = list.findViewHolderForAdapterPosition(firstReward(list)).itemView;
        // The row must show the model's amount string exactly as the model formats it, not a
        // recomputed number.
        assertEquals(day.getAmount(), ((TextView) row.findViewById(ViewIds.txtAmount)).getText().toString());

        // Tapping the row's container shows the breakdown as a fragment tagged "reward". The wait
        // covers the fragment transaction, which commits asynchronously.
        HomeScreens.tap(row.findViewById(ViewIds.container));
        HomeScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("reward") != null);
        Dialog sheet = ((RewardDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("reward")).getDialog();
        // The sheet's own container, not the dialog frame's of the same id.
        ViewGroup parts = ((View) sheet.findViewById(ViewIds.txtDate).getParent()).findViewById(R.id.container);
        // Each child of the container is one candidate line. Its name and total are joined with a
        // space so the whole breakdown compares as one ordered list.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < parts.getChildCount(); i++) {
            rows.add(((TextView) parts.getChildAt(i).findViewById(ViewIds.txtName)).getText() + " "
                    + ((TextView) parts.getChildAt(i).findViewById(ViewIds.txtTotalAmount)).getText());
        }
        // The order of the list matters. The two parts, 3.961 + 0.499, add up to 4.460, which is
        // the day's 4.45969876 at three decimals.
        assertEquals(Arrays.asList("Aurora Node 3.961", "Delta Relay 0.499"), rows);
    }
}
