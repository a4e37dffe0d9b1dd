/*
 * Subscribe hook for the reward list request: it passes the new Disposable to the view's
 * addDisposable for later disposal and shows nothing itself.
 */
package com.alrobex.wallet.ui.candidateDetail;

final class ShowLoadingOnRewards<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final CandidateDetailPresenter presenter;

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        CandidateDetailView view = this.presenter.getView();
        view.addDisposable(disposable);
    }

    ShowLoadingOnRewards(CandidateDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
