package com.alrobex.wallet.ui.transactionExecute;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class TomoHashConsumer<T> implements Consumer<String> {
   final TomoPresenter presenter;

   @Override
   public final void accept(String result) {
      // A result of "0x2" is dropped; any other value is handled as a hash for the presenter's
      // wallet address.
      if (!Intrinsics.areEqual(result, "0x2")) {
         TomoPresenter presenter = this.presenter;
         String walletAddress = TomoPresenter.getWalletAddress(presenter);
         presenter.handleHash(walletAddress, result);
      }

   }

   TomoHashConsumer(TomoPresenter presenter) {
      this.presenter = presenter;
   }
}
