/*
 * Builds the home withdrawal summary. It keeps withdrawals whose status is withdrawable or
 * processing, in input order, caps them at three, wraps them in WithdrawData2 and shows that on
 * the view.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import app.candidate.model.WithdrawData2;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class WithdrawListConsumer implements Consumer<List<WithdrawData>> {
   final HomePresenterImpl this$0;

   WithdrawListConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   public final void accept(List<WithdrawData> withdrawals) {
      List pending = new ArrayList();
      Iterator iterator = withdrawals.iterator();

      Object element;
      while(iterator.hasNext()) {
         element = iterator.next();
         WithdrawData data = (WithdrawData)element;
         if (Intrinsics.areEqual((Object)data.getStatus(), (Object)"withdrawable") || Intrinsics.areEqual((Object)data.getStatus(), (Object)"processing")) {
            pending.add(element);
         }
      }

      // Show at most three pending withdrawals
      List firstItems;
      // subList returns a view of the first three, so five pending entries become entries 0 to 2.
      // Two pending entries pass through unchanged, and none gives an empty list.
      if (pending.size() > 3) {
         firstItems = pending.subList(0, 3);
         element = firstItems;
      } else {
         element = pending;
      }

      WithdrawData2 withdrawItem = new WithdrawData2((List)element);
      this.this$0.getView().showWithdrawals(withdrawItem);
   }
}
