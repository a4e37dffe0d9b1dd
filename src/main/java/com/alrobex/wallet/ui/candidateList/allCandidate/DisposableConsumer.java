/*
 * Hands the Disposable of a candidate page subscription to the view through addDisposable when
 * loadCandidates subscribes.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class DisposableConsumer implements Consumer<Disposable> {

    DisposableConsumer(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void accept(Disposable disposable) {
        AllCandidateListView view = this.presenter.getView();
        view.addDisposable(disposable);
    }

    final AllCandidateListPresenterImpl presenter;

}
