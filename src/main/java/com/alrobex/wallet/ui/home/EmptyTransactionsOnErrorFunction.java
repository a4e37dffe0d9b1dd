/*
 * Error fallback for the transaction stream: it logs the error and replaces it with a
 * RawTransactionResponseList built from nulls.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class EmptyTransactionsOnErrorFunction implements Function<Throwable, RawTransactionResponseList> {
   public static final EmptyTransactionsOnErrorFunction INSTANCE = new EmptyTransactionsOnErrorFunction();

   @Override
   @NotNull
   public final RawTransactionResponseList apply(@NotNull Throwable error) {
      Logger.Companion.logException(error);
      // TransactionDedupeConsumer treats a null transaction list in such a response as an empty
      // one.
      return new RawTransactionResponseList(null, null, 3, null);
   }
}
