/*
 * Applies one loaded batch of candidates to the activity's recycler list. An empty batch marks
 * that no more pages exist, then calls the list's f method on page 1 or its a method on any other
 * page. A non-empty batch wraps each candidate in a VoteCell and marks that more may follow.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import app.res.ViewIds;
import common.app.core.data.model.CandidateRowModel;
import app.home.adapter.VoteCell;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class CandidateListUpdater implements Runnable {
   final CandidateListActivity activity;

   final List items;

   final int page;

   @Override
   public final void run() {
      if (this.items.size() == 0) {
         CandidateListActivity.setHasMore(this.activity, false);
         if (this.page == 1) {
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).f();
         } else {
            ((SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView)).a();
         }
      } else {
         // One timestamp is taken before the loop, so every row of the batch shares it. A batch of
         // three candidates gives three cells with equal millis.
         Calendar calendar = Calendar.getInstance();
         Iterator iterator = this.items.iterator();
         while (iterator.hasNext()) {
            CandidateDetail candidateDetail = (CandidateDetail)iterator.next();
            SimpleRecyclerView simpleRecyclerView = (SimpleRecyclerView)this.activity.findCachedViewById(ViewIds.recyclerView);
            CandidateRowModel candidateRowModel = new CandidateRowModel(candidateDetail, calendar.getTimeInMillis());
            simpleRecyclerView.a(new VoteCell(candidateRowModel));
         }
         CandidateListActivity.setHasMore(this.activity, true);
      }
   }

   CandidateListUpdater(CandidateListActivity candidateListActivity, List list, int page) {
      this.activity = candidateListActivity;
      this.items = list;
      this.page = page;
   }
}
