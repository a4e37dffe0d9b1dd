package com.alrobex.wallet.ui.masterNodeDetail;

import app.data.model.CandidateRowModel;
import c.c.c.g_2;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class CandidateListConsumer<T> implements g_2<List<CandidateDetail>> {
    final RewardPresenter owner;

    CandidateListConsumer(RewardPresenter rewardPresenter) {
        this.owner = rewardPresenter;
    }

    @Override
    public final void accept(List<CandidateDetail> list) {
        ArrayList<CandidateRowModel> arrayList = new ArrayList<>();
        // The calendar is read once per candidate, so each row carries its own timestamp; an empty
        // list still calls setCandidates with no rows.
        for (CandidateDetail candidateDetail : list) {
            Calendar calendar = RewardPresenter.getCalendar(this.owner);
            arrayList.add(new CandidateRowModel(candidateDetail, calendar.getTimeInMillis()));
        }
        this.owner.getView().setCandidates(arrayList);
    }
}
