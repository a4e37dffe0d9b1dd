/*
 * When a candidate request completes, advances the presenter's page counter by one, for example
 * from 1 to 2. Failed requests never reach it.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import io.reactivex.functions.Action;

final class PageIncrementAction implements Action {
   final CandidateListPresenterImpl presenter;

   @Override
   public final void run() {
      CandidateListPresenterImpl.setPage(this.presenter, CandidateListPresenterImpl.getPage(this.presenter) + 1);
   }

   PageIncrementAction(CandidateListPresenterImpl candidateListPresenterImpl) {
      this.presenter = candidateListPresenterImpl;
   }
}
