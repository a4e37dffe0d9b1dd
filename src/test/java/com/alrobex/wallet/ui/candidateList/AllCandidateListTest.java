/*
 * Opens the all-masternodes list the way home does: HomeActivity.onApplicationSelected is given an
 * item of type "tomo_master", and the list is built from the intent it starts. The test waits
 * until five known candidates appear in descending capacity order and until the "withdrawal" sheet
 * is shown. It then picks "Capacity ascending" in the sort sheet and waits for the reverse order.
 * names() filters by the given names so other listed candidates never affect the order checks.
 */
package com.alrobex.wallet.ui.candidateList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.candidate.model.CandidateCardModel;
import app.home.adapter.CandidateDetailItem;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.ui.candidateList.allCandidate.AllCandidateListActivity;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The masternode list as home's masternode item opens it: sorted by capacity both ways, first withdrawal shown. */
@RunWith(RobolectricTestRunner.class)
public class AllCandidateListTest {

    /** The names of the listed candidates among the given ones (the node's own candidate's stake varies), in list order. */
    static List<String> names(AllCandidateListActivity activity, List<String> among) {
        List<String> names = new ArrayList<>();
        for (SimpleCell cell : ((SimpleRecyclerView) activity.findViewById(R.id.recyclerView)).getAllCells()) {
            // Only candidate cards whose name is in the given list are kept, in the list's own
            // order, so the comparison checks relative order alone.
            if (cell instanceof CandidateDetailItem && among.contains(((CandidateCardModel) cell.getItem()).getCandidateDetail().getName())) {
                names.add(((CandidateCardModel) cell.getItem()).getCandidateDetail().getName());
            }
        }
        return names;
    }

    /** The view in the tree showing the text, or null. */
    static View find(View view, String text) {
        // Depth-first search with exact, whole-text equality; the first match in tree order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The loop condition rechecks instanceof ViewGroup, so a plain view skips the loop and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsCandidatesByCapacityBothWays() {
        HomeScreens.watchHolder();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ApplicationItem masternodes = new ApplicationItem();
        masternodes.setType("tomo_master");
        HomeActivity.onApplicationSelected(home, masternodes);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AllCandidateListActivity activity = Robolectric.buildActivity(AllCandidateListActivity.class, intent).setup().get();
        List<String> desc = Arrays.asList("Delta Relay", "Basalt Validators", "Ember Pool", "Aurora Node", "Cobalt Stake");
        // Waiting on the count alone would pass with any order, so the following assertEquals
        // checks the order separately.
        HomeScreens.await(() -> names(activity, desc).size() == desc.size());
        assertEquals(desc, names(activity, desc));
        // The holder's newest withdrawal opens in its sheet.
        HomeScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("withdrawal") != null);

        HomeScreens.tap(activity.findViewById(R.id.btnSort));
        // The latest dialog is the sort sheet that the btnSort tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // If no view in the sheet shows exactly "Capacity ascending", find returns null and the
        // click throws, failing the test.
        find(sheet.getWindow().getDecorView(), "Capacity ascending").performClick();
        List<String> asc = new ArrayList<>(desc);
        java.util.Collections.reverse(asc);
        // Waits, rather than asserting at once, until the listed order equals the descending list
        // reversed.
        HomeScreens.await(() -> names(activity, desc).equals(asc));
    }
}
