/*
 * Cleans a transaction response before display. A null transaction list is treated as empty, and
 * duplicate ids are removed while first-seen order is kept. The result goes to the view's
 * showTransactions.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class TransactionDedupeConsumer implements Consumer<RawTransactionResponseList> {
   final HomePresenterImpl this$0;

   TransactionDedupeConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   public final void accept(RawTransactionResponseList response) {
      Object transactions = response.getTransactions();
      if (transactions == null) {
         transactions = new ArrayList();
      }

      // Keep only the first transaction for each id
      HashSet seenIds = new HashSet();
      Collection unique = new ArrayList();
      Iterator iterator = ((Iterable)transactions).iterator();

      while(iterator.hasNext()) {
         Object transaction = iterator.next();
         // HashSet.add returns false for an id already seen, so later copies are skipped. For ids
         // a, b, a, the view gets the first a and then b; a null id also counts as a single id.
         if (seenIds.add(((RawTransactionResponse)transaction).getId())) {
            unique.add(transaction);
         }
      }

      transactions = (List)unique;
      Logger.Companion.info("HomePresenter > getTransactions > 557: " + ((List)transactions).size());
      this.this$0.getView().showTransactions((List)transactions);
   }
}
