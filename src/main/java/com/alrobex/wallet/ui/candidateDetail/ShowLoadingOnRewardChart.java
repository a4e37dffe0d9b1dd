/*
 * Subscribe hook for the reward chart request: it hands the new Disposable to the view's
 * addDisposable so the view can dispose of it later, and shows nothing itself.
 */
package com.alrobex.wallet.ui.candidateDetail;

final class ShowLoadingOnRewardChart<T> implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final CandidateDetailPresenter presenter;

    @Override
    public final void accept(io.reactivex.disposables.Disposable disposable) {
        CandidateDetailView view = this.presenter.getView();
        view.addDisposable(disposable);
    }

    ShowLoadingOnRewardChart(CandidateDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
