/*
 * Delivers a refreshCandidates result to the view: it clears loading, then passes the list to
 * showRefreshedCandidates rather than showCandidates, so no page number is involved.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.functions.Consumer;

import java.util.List;

final class RefreshListConsumer implements Consumer<List<CandidateDetail>> {

    RefreshListConsumer(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void accept(List<CandidateDetail> list) {
        this.presenter.getView().setLoading(false);
        AllCandidateListView view = this.presenter.getView();
        view.showRefreshedCandidates(list);
    }

    final AllCandidateListPresenterImpl presenter;
}
