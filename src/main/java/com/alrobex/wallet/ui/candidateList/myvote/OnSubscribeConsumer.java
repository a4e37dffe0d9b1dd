/*
 * Hands the candidate request's subscription to the view as soon as the request is subscribed, so
 * the view holds every request it starts.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class OnSubscribeConsumer<T> implements Consumer<Disposable> {
   final CandidateListPresenterImpl presenter;

   OnSubscribeConsumer(CandidateListPresenterImpl candidateListPresenterImpl) {
      this.presenter = candidateListPresenterImpl;
   }

   @Override
   public final void accept(Disposable disposable) {
      CandidateListView candidateListView = this.presenter.getView();
      candidateListView.addDisposable(disposable);
   }
}
