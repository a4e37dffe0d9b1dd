/*
 * Ends the swipe-refresh spinner and then, in a separate posted step, sets the load-more view from
 * its flag.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;

final class RefreshStateRunnable implements Runnable {
   final CandidateListActivity activity;

   /**
    * This flag controls only the load-more view, through RecyclerUpdateRunnable. The spinner is
    * turned off whatever its value.
    */
   final boolean refreshing;

   RefreshStateRunnable(CandidateListActivity candidateListActivity, boolean refreshing) {
      this.activity = candidateListActivity;
      this.refreshing = refreshing;
   }

   @Override
   public final void run() {
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this.activity.findCachedViewById(ViewIds.swipeRefreshLayout);
      if (swipeRefreshLayout != null) {
         swipeRefreshLayout = (SwipeRefreshLayout)this.activity.findCachedViewById(ViewIds.swipeRefreshLayout);
         swipeRefreshLayout.setRefreshing(false);
      }
      ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).post((Runnable)new RecyclerUpdateRunnable(this));
   }
}
