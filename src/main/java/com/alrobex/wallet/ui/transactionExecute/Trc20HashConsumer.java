package com.alrobex.wallet.ui.transactionExecute;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class Trc20HashConsumer<T> implements Consumer<String> {
   final TokenPresenter presenter;

   @Override
   public final void accept(String result) {
      // A result of "0x2" is dropped; any other value is handled as a hash for the presenter's
      // wallet address.
      if (!Intrinsics.areEqual(result, "0x2")) {
         TokenPresenter presenter = this.presenter;
         String walletAddress = TokenPresenter.getWalletAddress(presenter);
         presenter.handleHash(walletAddress, result);
      }

   }

   Trc20HashConsumer(TokenPresenter presenter) {
      this.presenter = presenter;
   }
}
