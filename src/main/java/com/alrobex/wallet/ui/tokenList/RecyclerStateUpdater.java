/*
 * Runnable that shows or hides the load-more row of the token list activity's recycler view,
 * chosen by the flag fixed at construction: true shows the row, false hides it.
 */
package com.alrobex.wallet.ui.tokenList;

import com.jaychang.srv.SimpleRecyclerView;

import app.res.ViewIds;

final class RecyclerStateUpdater implements Runnable {
   RecyclerStateUpdater(TokenListActivity activity, boolean showLoading) {
      this.activity = activity;
      this.showLoading = showLoading;
   }

   @Override
   public final void run() {
      if(this.showLoading) {
         ((SimpleRecyclerView)this.activity.findCachedView(ViewIds.recyclerView)).showLoadMoreView();
      } else {
         ((SimpleRecyclerView)this.activity.findCachedView(ViewIds.recyclerView)).hideLoadMoreView();
      }

   }

   final TokenListActivity activity;
   final boolean showLoading;
}
