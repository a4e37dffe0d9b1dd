/*
 * Applies a page of candidates from showCandidates to the recycler view: it appends one
 * CandidateDetailItem per candidate and records on the activity whether more pages may follow.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.res.ViewIds;
import app.wallet.core.data.model.CandidateCardModel;
import app.home.adapter.CandidateDetailItem;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class CandidatesLoadedRunnable implements Runnable {
    CandidatesLoadedRunnable(AllCandidateListActivity activity, List candidates, int refreshMode) {
        this.candidates = candidates;
        this.refreshMode = refreshMode;
        this.activity = activity;
    }

    public final void run() {
        boolean hasMore;
        // An empty page sets the activity's loading flag to false. refreshMode carries the page
        // number, so 1 means the very first page came back empty and f() is called; any later
        // empty page calls a().
        if (this.candidates.size() == 0) {
            hasMore = false;
            AllCandidateListActivity.setLoading(this.activity, hasMore);
            if (this.refreshMode == 1) {
                ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).f();
            } else {
                ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).a();
            }
        } else {
            // Read once, so all cards of one page carry the same timestamp.
            Calendar calendar = Calendar.getInstance();
            Iterator iterator = this.candidates.iterator();

            while(iterator.hasNext()) {
                CandidateDetail item = (CandidateDetail)iterator.next();
                SimpleRecyclerView recyclerView = (SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView);
                long timeInMillis = calendar.getTimeInMillis();
                CandidateCardModel card = new CandidateCardModel(item, timeInMillis);
                CandidateDetailItem cell = new CandidateDetailItem(card);
                recyclerView.addCell(cell);
            }

            // Any non-empty page sets the flag to true, even a short final one; only the next
            // empty page sets it to false.
            hasMore = true;
            AllCandidateListActivity.setLoading(this.activity, hasMore);
        }

    }

    final AllCandidateListActivity activity;
    final List candidates;
    final int refreshMode;
}
