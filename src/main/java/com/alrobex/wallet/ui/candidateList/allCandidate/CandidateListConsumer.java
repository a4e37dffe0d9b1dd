/*
 * Delivers a loaded candidate page to the view: it clears loading, then calls showCandidates with
 * the list and the presenter's current page.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.functions.Consumer;

import java.util.List;

final class CandidateListConsumer implements Consumer<List<CandidateDetail>> {

    CandidateListConsumer(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void accept(List<CandidateDetail> list) {
        this.presenter.getView().setLoading(false);
        AllCandidateListView view = this.presenter.getView();
        // Runs before PageIncrementAction, so the page passed is the one just fetched.
        view.showCandidates(list, AllCandidateListPresenterImpl.getPage(this.presenter));
    }

    final AllCandidateListPresenterImpl presenter;
}
