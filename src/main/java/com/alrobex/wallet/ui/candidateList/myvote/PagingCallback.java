package com.alrobex.wallet.ui.candidateList.myvote;

/**
 * Paging hooks for the recycler view, backed by the activity's presenter and hasMore flag.
 */
public final class PagingCallback implements com.jaychang.srv.d_2 {
   final CandidateListActivity activity;

   // Loads the next page when the list asks for more items
   @Override
   public void a() {
      CandidateListPresenter candidateListPresenter = CandidateListActivity.getPresenter(this.activity);
      // Without a presenter the load request is dropped, not queued.
      if (candidateListPresenter != null) {
         candidateListPresenter.loadPage();
      }
   }

   // Whether further pages may still be loaded
   @Override
   public boolean b() {
      return CandidateListActivity.getHasMore(this.activity);
   }

   PagingCallback(CandidateListActivity candidateListActivity) {
      this.activity = candidateListActivity;
   }
}
