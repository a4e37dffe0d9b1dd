/*
 * Subscribe hook that ignores its Disposable. It is shared through one static instance for places
 * that need a Consumer but no action.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer<Disposable> {
  @Override
  public final void accept(Disposable disposable) {
  }

  public static final NoOpConsumer instance = new NoOpConsumer();
}
