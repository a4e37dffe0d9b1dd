/*
 * Receives a fetched batch, clears the loading state and passes the batch to the view together
 * with its page number.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.functions.Consumer;

import java.util.List;

final class OnResultConsumer<T> implements Consumer<List<CandidateDetail>> {
   final CandidateListPresenterImpl presenter;

   OnResultConsumer(CandidateListPresenterImpl candidateListPresenterImpl) {
      this.presenter = candidateListPresenterImpl;
   }

   @Override
   public final void accept(List<CandidateDetail> list) {
      this.presenter.getView().setLoading(false);
      CandidateListView candidateListView = this.presenter.getView();
      // The counter still holds the loaded page here, because the increment runs later, on
      // completion.
      candidateListView.showCandidates(list, CandidateListPresenterImpl.getPage(this.presenter));
   }
}
