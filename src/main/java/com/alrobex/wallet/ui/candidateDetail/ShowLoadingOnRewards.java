package com.alrobex.wallet.ui.candidateDetail;

final class ShowLoadingOnRewards<T> implements c.c.c.g_2<c.c.b.b_2> {
    final CandidateDetailPresenter presenter;

    @Override
    public final void accept(c.c.b.b_2 disposable) {
        // Only registers the subscription with the view; no loading indicator is touched here.
        CandidateDetailView view = this.presenter.getView();
        view.addDisposable(disposable);
    }

    ShowLoadingOnRewards(CandidateDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
