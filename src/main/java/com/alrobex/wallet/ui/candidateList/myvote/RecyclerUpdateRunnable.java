/*
 * Shows or hides the recycler list's load-more view according to the flag of the
 * RefreshStateRunnable that posted it: true shows the view, false hides it.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;

final class RecyclerUpdateRunnable implements Runnable {
   final RefreshStateRunnable parent;

   RecyclerUpdateRunnable(RefreshStateRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      if (this.parent.refreshing) {
         ((SimpleRecyclerView)this.parent.activity.findCachedViewById(ViewIds.recyclerView)).showLoadMoreView();
      } else {
         ((SimpleRecyclerView)this.parent.activity.findCachedViewById(ViewIds.recyclerView)).hideLoadMoreView();
      }

   }
}
