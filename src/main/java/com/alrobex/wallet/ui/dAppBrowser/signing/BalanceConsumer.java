/*
 * RxJava consumer for a fetched balance: stores the BigInteger on the fragment first and then
 * hides the loading state, so the balance is set before loading ends.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.math.BigInteger;

import io.reactivex.functions.Consumer;

final class BalanceConsumer<T> implements Consumer<BigInteger> {
   final SignTRC20TransactionFragment fragment;

   @Override
   public final void accept(BigInteger it) {
      SignTRC20TransactionFragment target = this.fragment;
      SignTRC20TransactionFragment.setBalanceOf(target, it);
      SignTRC20TransactionFragment.hideLoadingOf(this.fragment);
   }

   BalanceConsumer(SignTRC20TransactionFragment fragment) {
      this.fragment = fragment;
   }
}
