/*
 * Tests the candidate detail screen and the two models behind it. cellView and count search a
 * SimpleRecyclerView's cells by class. cellView needs a bound view holder, while count looks at
 * every cell whether bound or not. The first two tests build CandidateDetailViewModel and
 * RewardChartModel straight from JSON. The screen test reaches the detail screen the way a user
 * does: it taps the first vote row on MasternodeDetailActivity and builds CandidateDetailActivity
 * from the started intent. It then waits on the header, the chart and the reward rows before
 * checking them.
 */
package com.alrobex.wallet.ui.candidateDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.candidate.model.CandidateDetailViewModel;
import app.candidate.model.RewardChartModel;
import app.chain.util.EtherConverter;
import app.environment.ExplorerLinks;
import app.home.adapter.CandidateHeaderItem;
import app.home.adapter.RewardChartCell;
import app.home.adapter.RewardDetailItem;
import app.home.adapter.VoteCell;
import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;
import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData;
import com.alrobex.wallet.ui.masterNodeDetail.MasternodeDetailActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.github.mikephil.charting.charts.LineChart;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A candidate opened from the masternode screen's "your vote" rows: header with capacity, your vote and reward; reward chart; reward rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a screen tall enough for the header and the chart
public class CandidateDetailTest {

    /**
     * Returns the item view of the first cell of the type that has a bound holder; a matching cell
     * that is off-screen has no holder and is skipped, and the result is null when no matching
     * cell is bound.
     */
    static View cellView(SimpleRecyclerView list, Class<?> type) {
        for (int i = 0; i < list.getAllCells().size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (type.isInstance(list.getCell(i)) && holder != null) return holder.itemView;
        }
        return null;
    }

    /**
     * Counts cells of the type from the adapter's cell list, so cells not laid out on screen are
     * counted too.
     */
    static long count(SimpleRecyclerView list, Class<?> type) {
        return list.getAllCells().stream().filter(type::isInstance).count();
    }

    @Test
    public void aCandidateWithoutRewardOrStatusShowsUnknown() {
        // JSON with only an address and a zero capacity, so no reward or status field is set, and
        // both texts must fall back to the "unknown" string.
        CandidateDetail detail = new Gson().fromJson("{\"address\":\"0x1\",\"vote\":{\"capacity\":\"0\"}}", CandidateDetail.class);
        CandidateDetailViewModel model = new CandidateDetailViewModel(detail, RuntimeEnvironment.getApplication());
        String unknown = RuntimeEnvironment.getApplication().getString(R.string.unknown);
        assertEquals(unknown, model.getTotalRewardText());
        assertEquals(unknown, model.getRunningStatus());
    }

    /** The legend lists only series with a candidate; a row's toggle hides and restores that candidate's series. */
    @Test
    public void aLegendRowTogglesItsOwnSeriesWhenAnEarlierSeriesHasNoCandidate() {
        // The first series has no candidate and the second has candidate 0x2, so the legend's only
        // row, index 0, belongs to data set 1; the assertions check that the toggle changes data
        // set 1 and leaves data set 0 at 1.
        List<RewardChartData> data = new Gson().fromJson("[{\"color\":\"111111\",\"data\":[]},"
                + "{\"candidate\":{\"address\":\"0x2\"},\"color\":\"222222\",\"data\":[]}]", new TypeToken<List<RewardChartData>>() {}.getType());
        RewardChartModel model = new RewardChartModel(RuntimeEnvironment.getApplication(), data, false);
        model.toggleLegendItem(0);
        // While toggled off, data set 1 reads -1 and data set 0 stays 1.
        assertEquals(1, (int) model.getDataSets().get(0).getSecond());
        assertEquals(-1, (int) model.getDataSets().get(1).getSecond());
        model.toggleLegendItem(0);
        // Legend colours come out with a '#' prepended to the JSON colour.
        assertEquals("#222222", model.getLegendItems().get(0).getFirst());
        assertEquals(1, (int) model.getDataSets().get(1).getSecond());
    }

    @Test
    public void showsTheCandidatesHeaderChartAndRewards() {
        HomeScreens.watchHolder();
        MasternodeDetailActivity masternodes = Robolectric.buildActivity(MasternodeDetailActivity.class).setup().get();
        SimpleRecyclerView rows = masternodes.findViewById(R.id.recyclerView);
        // The holder's votes, as the masternode screen lists them: Aurora Node first.
        HomeScreens.await(() -> cellView(rows, VoteCell.class) != null);
        // Taps the vote row's container view; the intent the masternode screen records is then
        // used to build the detail screen, as the system would.
        HomeScreens.tap(cellView(rows, VoteCell.class).findViewById(ViewIds.container));
        Intent intent = shadowOf(masternodes).getNextStartedActivity();
        CandidateDetailActivity detail = Robolectric.buildActivity(CandidateDetailActivity.class, intent).setup().get();

        SimpleRecyclerView list = detail.findViewById(R.id.recyclerView);
        // Waits until the header, the chart and at least one reward row all exist, since they load
        // separately.
        HomeScreens.await(() -> cellView(list, CandidateHeaderItem.class) != null && cellView(list, RewardChartCell.class) != null
                && count(list, RewardDetailItem.class) > 0);
        View header = cellView(list, CandidateHeaderItem.class);
        // Expectations use the app's own formatter with 3 decimals, so the check is on the wei
        // amounts fed in and the " TOMO" suffix, not on the formatting rule.
        assertEquals(EtherConverter.INSTANCE.formatWeiString("51500000000000000000000", 3) + " TOMO",
                ((TextView) header.findViewById(ViewIds.txtCapacity)).getText().toString());
        assertEquals(EtherConverter.INSTANCE.formatWeiString("1200000000000000000000", 3) + " TOMO",
                ((TextView) header.findViewById(ViewIds.txtYourVote)).getText().toString());
        // The pattern requires a non-zero first digit, so a total reward of zero fails.
        assertTrue(((TextView) header.findViewById(ViewIds.txtTotalReward)).getText().toString().matches("[1-9][0-9.,]* TOMO"));
        assertTrue(header.findViewById(ViewIds.btnUnvote).isEnabled());
        // View on scan opens the candidate's address on the explorer.
        CandidateDetailViewModel candidate = (CandidateDetailViewModel) list.getAllCells().stream()
                .filter(CandidateHeaderItem.class::isInstance).findFirst().get().getItem();
        HomeScreens.tap(header.findViewById(ViewIds.btnViewOnScan));
        // The explorer link is recorded on the application shadow, not on the activity's.
        assertEquals(ExplorerLinks.Companion.buildAddressUrl(candidate.getAddress()),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        LineChart chart = cellView(list, RewardChartCell.class).findViewById(R.id.chart);
        assertTrue(chart.getData().getEntryCount() > 0);
        // Page 1 is asked for once: stubs/api/data/rewards.json holds three days of the holder's Aurora Node rewards.
        long settled = System.currentTimeMillis() + 2000;
        HomeScreens.await(() -> System.currentTimeMillis() > settled);
        assertEquals(3, count(list, RewardDetailItem.class));

        // A new period asks for its page 1 once: the three days fall in one week.
        cellView(list, RewardChartCell.class).findViewById(R.id.RSBtnWeekly).performClick();
        long changed = System.currentTimeMillis() + 2000;
        HomeScreens.await(() -> System.currentTimeMillis() > changed);
        // All three reward days fall in one week, so the weekly period gives one row.
        assertEquals(1, count(list, RewardDetailItem.class));
    }
}
