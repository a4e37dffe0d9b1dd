package com.alrobex.wallet.ui.transactionExecute;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class TomoHashConsumer<T> implements Consumer<String> {
   final TomoPresenter presenter;

   @Override
   public final void accept(String result) {
      // A receipt status of "0x2" (no receipt yet) is dropped; any other status completes the
      // presenter's transaction.
      if (!Intrinsics.areEqual(result, "0x2")) {
         TomoPresenter presenter = this.presenter;
         String txId = TomoPresenter.getTxId(presenter);
         presenter.onTransactionComplete(txId, result);
      }

   }

   TomoHashConsumer(TomoPresenter presenter) {
      this.presenter = presenter;
   }
}
