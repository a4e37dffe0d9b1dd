package com.alrobex.wallet.ui.transactionExecute;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class Trc20HashConsumer<T> implements Consumer<String> {
   final TokenPresenter presenter;

   @Override
   public final void accept(String result) {
      // A receipt status of "0x2" (no receipt yet) is dropped; any other status completes the
      // presenter's transaction.
      if (!Intrinsics.areEqual(result, "0x2")) {
         TokenPresenter presenter = this.presenter;
         String txId = TokenPresenter.getTxId(presenter);
         presenter.onTransactionComplete(txId, result);
      }

   }

   Trc20HashConsumer(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
