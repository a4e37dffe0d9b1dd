/*
 * Pull-to-refresh hook that forwards each swipe gesture to the activity's refreshCandidates.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   RefreshListener(AllCandidateListActivity activity) {
      this.activity = activity;
   }

   public final void onRefresh() {
      this.activity.refreshCandidates();
   }

   final AllCandidateListActivity activity;
}
