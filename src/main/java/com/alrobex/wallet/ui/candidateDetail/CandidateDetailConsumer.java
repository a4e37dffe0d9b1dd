/*
 * Handles a loaded CandidateDetail by wrapping it with the view's context in a
 * CandidateDetailViewModel, storing the raw detail on the presenter, and asking the view to show
 * the model.
 */
package com.alrobex.wallet.ui.candidateDetail;

import android.content.Context;

import app.candidate.model.CandidateDetailViewModel;
import app.storage.Logger;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

final class CandidateDetailConsumer<T> implements io.reactivex.functions.Consumer<CandidateDetail> {
    final CandidateDetailPresenter presenter;
    final boolean refresh;

    @Override
    public final void accept(CandidateDetail detail) {
        Logger.Logger.log("CandidateDetailPresenter > getCandidate0: " + detail);
        Context context = this.presenter.getView().getContext();
        CandidateDetailViewModel model = new CandidateDetailViewModel(detail, context);
        // The detail is stored on the presenter before the view is told, and refresh is passed on
        // unchanged as the view's refreshRewards flag.
        CandidateDetailPresenter.setCandidate(this.presenter, detail);
        this.presenter.getView().showCandidate(model, this.refresh);
    }

    CandidateDetailConsumer(CandidateDetailPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }
}
