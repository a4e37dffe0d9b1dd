/*
 * Adds a loaded candidate list to the recycler view as one VotedMasternodeCell followed by one
 * VoteCell per candidate, then asks the presenter for the next page.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.res.ViewIds;
import app.wallet.core.data.model.CandidateRowModel;
import app.wallet.core.data.model.VotedMasternodeItem;
import app.home.adapter.VoteCell;
import app.home.adapter.VotedMasternodeCell;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class CandidateListLoadRunnable implements Runnable {
    CandidateListLoadRunnable(AllCandidateListActivity activity, final List candidates) {
        this.activity = activity;
        this.candidates = candidates;
    }

    public final void run() {
        boolean hasMore;
        // An empty list adds no cells and leaves the activity's loading flag unchanged, but it
        // still hides loading and triggers another load below.
        if (this.candidates.size() != 0) {
            SimpleRecyclerView recyclerView = (SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView);
            List candidates = this.candidates;
            AllCandidateListActivity activity = this.activity;
            // One summary cell, built from the whole list, comes before the per-candidate rows.
            VotedMasternodeItem votedItem = new VotedMasternodeItem(candidates, activity);
            recyclerView.addCell(new VotedMasternodeCell(votedItem));
            // Read once, so every row in this batch gets the same timestamp.
            Calendar calendar = Calendar.getInstance();
            Iterator iterator = this.candidates.iterator();

            while(iterator.hasNext()) {
                CandidateDetail item = (CandidateDetail)iterator.next();
                SimpleRecyclerView rowRecyclerView = (SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView);
                long timeInMillis = calendar.getTimeInMillis();
                CandidateRowModel row = new CandidateRowModel(item, timeInMillis);
                VoteCell cell = new VoteCell(row);
                rowRecyclerView.addCell(cell);
            }

            hasMore = true;
            AllCandidateListActivity.setLoading(this.activity, hasMore);
        }

        AllCandidateListActivity.hideLoading(this.activity);
        AllCandidateListPresenter presenter = AllCandidateListActivity.getPresenter(this.activity);
        if (presenter != null) {
            // The next page is requested after every run, including empty ones; if the presenter
            // is null, nothing further loads.
            presenter.loadCandidates();
        }

    }

    final AllCandidateListActivity activity;
    final List candidates;
}
