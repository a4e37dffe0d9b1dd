/*
 * Forwards each swipe-to-refresh gesture on the layout to the activity's refreshCandidates method.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final CandidateListActivity activity;

   @Override
   public final void onRefresh() {
      this.activity.refreshCandidates();
   }

   RefreshListener(CandidateListActivity candidateListActivity) {
      this.activity = candidateListActivity;
   }
}
