/*
 * Handles a pull-to-refresh on the token list: it stops the spinner at once, removes every cell
 * from the recycler view, and restarts loading through the presenter's init.
 */
package com.alrobex.wallet.ui.tokenList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.base.repository.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import app.res.ViewIds;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   RefreshListener(TokenListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      SwipeRefreshLayout layout = (SwipeRefreshLayout)this.activity.findCachedView(ViewIds.swipeRefreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "swipeRefreshLayout");
      layout.setRefreshing(false);
      ((SimpleRecyclerView)this.activity.findCachedView(ViewIds.recyclerView)).removeAllCells();
      BasePresenter presenter = this.activity.getPresenter();
      // With no presenter, the list stays empty after its cells are removed.
      if(presenter != null) {
         presenter.init();
      }

   }

   final TokenListActivity activity;
}
