/*
 * Turns a loaded list of candidate details into row models and passes them to the presenter's view
 * in a single showCandidates call; each row also gets the presenter's calendar time in
 * milliseconds.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import app.candidate.model.CandidateRowModel;
import io.reactivex.functions.Consumer;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class CandidateListConsumer<T> implements Consumer<List<CandidateDetail>> {
    final RewardPresenter owner;

    CandidateListConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(List<CandidateDetail> list) {
        ArrayList<CandidateRowModel> arrayList = new ArrayList<>();
        for (CandidateDetail candidateDetail : list) {
            // The calendar is fetched again for every row, not once before the loop.
            Calendar calendar = this.owner.getCalendar();
            arrayList.add(new CandidateRowModel(candidateDetail, calendar.getTimeInMillis()));
        }
        // An empty input list still reaches the view, as an empty row list.
        this.owner.getView().showCandidates(arrayList);
    }
}
