/*
 * Handles the sort popup menu. Each of the four menu items inserts a CandidateSortOption cell for
 * its SortType at the top of the recycler view and stores that sort on the presenter; after the
 * switch, the activity is refreshed.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import android.view.MenuItem;

import app.menu.popup.widget.listener.MenuItemClickListener;
import app.res.ViewIds;
import app.wallet.core.data.model.CandidateSortOption;
import app.wallet.core.data.model.CandidateSortOption.SortType;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.R;

final class SortMenuListener implements MenuItemClickListener {
    SortMenuListener(AllCandidateListActivity activity) {
        this.activity = activity;
    }

    public final void onMenuItemClick(MenuItem it) {
        // action_0 to action_3 map to CAP_ASC, CAP_DESC, NAME and VOTE; any other id changes
        // nothing but still reaches the refresh call.
        switch(it.getItemId()) {
        case R.id.action_0:
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).addCell(0, new CandidateSortOption(SortType.CAP_ASC));
            // If the presenter is null, the cell is still inserted but the sort is not stored.
            AllCandidateListPresenter capAscPresenter = AllCandidateListActivity.getPresenter(this.activity);
            if (capAscPresenter != null) {
                // setSortType only stores the sort and does not reset the page; any reload comes
                // from the refresh call after the switch.
                capAscPresenter.setSortType(SortType.CAP_ASC);
            }
            break;
        case R.id.action_1:
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).addCell(0, new CandidateSortOption(SortType.CAP_DESC));
            AllCandidateListPresenter capDescPresenter = AllCandidateListActivity.getPresenter(this.activity);
            if (capDescPresenter != null) {
                capDescPresenter.setSortType(SortType.CAP_DESC);
            }
            break;
        case R.id.action_2:
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).addCell(0, new CandidateSortOption(SortType.NAME));
            AllCandidateListPresenter namePresenter = AllCandidateListActivity.getPresenter(this.activity);
            if (namePresenter != null) {
                namePresenter.setSortType(SortType.NAME);
            }
            break;
        case R.id.action_3:
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).addCell(0, new CandidateSortOption(SortType.VOTE));
            AllCandidateListPresenter votePresenter = AllCandidateListActivity.getPresenter(this.activity);
            if (votePresenter != null) {
                votePresenter.setSortType(SortType.VOTE);
            }
        }

        // Runs on every click, whichever item was chosen.
        AllCandidateListActivity.refresh(this.activity);
    }

    final AllCandidateListActivity activity;
}
