/*
 * Checks the "your vote" list after a real vote. Voter casts a vote first, the masternode screen's
 * btnAction opens CandidateListActivity, and the test expects exactly one candidate, "Local
 * Validator". names() collects the names shown by candidate cards in list order.
 */
package com.alrobex.wallet.ui.candidateList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.candidate.model.CandidateCardModel;
import app.home.adapter.CandidateDetailItem;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.candidateList.myvote.CandidateListActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.masterNodeDetail.MasternodeDetailActivity;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Your vote", opened from the masternode screen's "view all": the candidates the wallet voted for on the node. */
@RunWith(RobolectricTestRunner.class)
public class MyVoteListTest {

    /**
     * Cells of other kinds are skipped; only CandidateDetailItem cards contribute a name.
     */
    static List<String> names(CandidateListActivity activity) {
        List<String> names = new ArrayList<>();
        for (SimpleCell cell : ((SimpleRecyclerView) activity.findViewById(R.id.recyclerView)).getAllCells()) {
            if (cell instanceof CandidateDetailItem) names.add(((CandidateCardModel) cell.getItem()).getCandidateDetail().getName());
        }
        return names;
    }

    @Test
    public void listsTheCandidateTheWalletVotedFor() throws Exception {
        new Voter().vote(Voter.HUNDRED);

        MasternodeDetailActivity masternodes = Robolectric.buildActivity(MasternodeDetailActivity.class).setup().get();
        // Waits until the action button exists before tapping it.
        HomeScreens.await(() -> masternodes.findViewById(R.id.btnAction) != null);
        HomeScreens.tap(masternodes.findViewById(R.id.btnAction));
        Intent intent = shadowOf(masternodes).getNextStartedActivity();
        CandidateListActivity list = Robolectric.buildActivity(CandidateListActivity.class, intent).setup().get();
        // Waits for at least one card, since the list fills in after loading.
        HomeScreens.await(() -> !names(list).isEmpty());
        // A singleton list means exactly one voted candidate is listed.
        assertEquals(Collections.singletonList("Local Validator"), names(list));
    }
}
